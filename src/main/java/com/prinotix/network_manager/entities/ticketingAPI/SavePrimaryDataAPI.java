/*
 * Holds the booking summary returned after the buyer's primary details are saved. It covers event
 * and venue, ticket count, a price breakdown, the cart lines, the buyer's details and offered
 * coupon codes. Every amount arrives as a string, so callers must parse before adding or
 * comparing. The three static nested classes are filled from the cart_data array, the primary_data
 * object and the coupon_codes array, and each is null when its key is missing.
 */
package com.prinotix.network_manager.entities.ticketingAPI;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SavePrimaryDataAPI {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("booking_id")
    @Expose
    private String bookingId;
    @SerializedName("event_name")
    @Expose
    private String eventName;
    @SerializedName("venue")
    @Expose
    private String venue;
    @SerializedName("event_start_date")
    @Expose
    private String eventStartDate;
    @SerializedName("event_start_time")
    @Expose
    private String eventStartTime;
    @SerializedName("no_of_tickets")
    @Expose
    private String noOfTickets;
    /**
     * The currency is a separate string, so an amount must be shown with it to mean anything.
     */
    @SerializedName("currency")
    @Expose
    private String currency;
    /**
     * The price parts come as separate strings. Nothing in this class checks that they add up to
     * grandTotal or payAmount.
     */
    @SerializedName("ticket_price")
    @Expose
    private String ticketPrice;
    @SerializedName("gst_on_ticket")
    @Expose
    private String gstOnTicket;
    @SerializedName("total_fees")
    @Expose
    private String totalFees;
    @SerializedName("gst_on_fees")
    @Expose
    private String gstOnFees;
    @SerializedName("fe")
    @Expose
    private String fe;
    @SerializedName("discount")
    @Expose
    private String discount;
    @SerializedName("grand_total")
    @Expose
    private String grandTotal;
    /**
     * This is held apart from grandTotal, so code that charges must pick one of the two. Both are
     * strings that must be parsed first.
     */
    @SerializedName("pay_amount")
    @Expose
    private String payAmount;
    /**
     * Gson replaces the null initial value with a list only when cart_data is present.
     */
    @SerializedName("cart_data")
    @Expose
    private List<CartData> cartData = null;
    /**
     * The primary_data key must hold a JSON object, not an array, for Gson to map it here.
     */
    @SerializedName("primary_data")
    @Expose
    private PrimaryData primaryData;
    /**
     * The list stays null, not empty, when the reply offers no coupon_codes key.
     */
    @SerializedName("coupon_codes")
    @Expose
    private List<CouponCode> couponCodes = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getBookingId() {
        return bookingId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getVenue() {
        return venue;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public String getEventStartTime() {
        return eventStartTime;
    }

    public String getNoOfTickets() {
        return noOfTickets;
    }

    public String getCurrency() {
        return currency;
    }

    public String getTicketPrice() {
        return ticketPrice;
    }

    public String getGstOnTicket() {
        return gstOnTicket;
    }

    public String getTotalFees() {
        return totalFees;
    }

    public String getGstOnFees() {
        return gstOnFees;
    }

    public String getFe() {
        return fe;
    }

    public String getDiscount() {
        return discount;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public List<CartData> getCartData() {
        return cartData;
    }

    public PrimaryData getPrimaryData() {
        return primaryData;
    }

    public List<CouponCode> getCouponCodes() {
        return couponCodes;
    }

    /**
     * One cart line: a category name and a quantity. The quantity is a string, so it must be
     * parsed before summing lines. The class is static, so Gson can build it without an enclosing
     * instance.
     */
    public static class CartData {
        @SerializedName("category_name")
        @Expose
        private String categoryName;
        @SerializedName("qty")
        @Expose
        private String qty;

        public String getCategoryName() {
            return categoryName;
        }

        public String getQty() {
            return qty;
        }
    }

    /**
     * The buyer's details as sent back. The phone is split into country code and number, so a full
     * number needs both joined, for example "+91" and "9876543210".
     */
    public static class PrimaryData {
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("country_code")
        @Expose
        private String countryCode;
        @SerializedName("phone")
        @Expose
        private String phone;

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getPhone() {
            return phone;
        }
    }

    /**
     * One offered coupon: the code to enter and a text about it, both strings and null when their
     * keys are missing.
     */
    public static class CouponCode {
        @SerializedName("coupon_code")
        @Expose
        private String couponCode;
        @SerializedName("about_coupon")
        @Expose
        private String aboutCoupon;

        public String getCouponCode() {
            return couponCode;
        }

        public String getAboutCoupon() {
            return aboutCoupon;
        }
    }
}
