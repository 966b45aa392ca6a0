/*
 * Holds the reply after a payment is captured: ids of the payment, booking and event, event and
 * venue names, ticket count, email and creation time. Every value is a string, so captured must be
 * compared as text and no_of_tickets parsed before use as a number. Any key missing from the JSON
 * leaves its field null.
 */
package com.prinotix.network_manager.entities.ticketingAPI;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CapturePaymentDatas {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("captured")
    @Expose
    private String captured;
    @SerializedName("payment_id")
    @Expose
    private String paymentId;
    @SerializedName("booking_id")
    @Expose
    private String bookingId;
    @SerializedName("event_id")
    @Expose
    private String eventId;
    @SerializedName("event_name")
    @Expose
    private String eventName;
    @SerializedName("venue_name")
    @Expose
    private String venueName;
    @SerializedName("no_of_tickets")
    @Expose
    private String noOfTickets;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * The key here is created_at, while GetFeedDatas maps create_at, and each must match its own
     * reply.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    public String getStatus() {
        return status;
    }

    public String getCaptured() {
        return captured;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getBookingId() {
        return bookingId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getNoOfTickets() {
        return noOfTickets;
    }

    public String getEmail() {
        return email;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
