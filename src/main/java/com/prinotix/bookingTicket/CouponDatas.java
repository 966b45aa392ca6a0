package com.prinotix.bookingTicket;

/**
 * One coupon offered for a booking, as Review lists it and CouponCodeList shows it.
 */
public class CouponDatas {
    String couponCode, couponDescription;
    boolean selected;

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponDescription() {
        return couponDescription;
    }

    public void setCouponDescription(String couponDescription) {
        this.couponDescription = couponDescription;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
