/*
 * Adds a booking_id string to the fields of SendChat. It is null when the reply carries no such
 * key.
 */
package com.prinotix.network_manager.entities.ticketingAPI;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prinotix.network_manager.entities.chat_user.SendChat;

public class AddtoCart extends SendChat {
    @SerializedName("booking_id")
    @Expose
    private String bookingId;

    public String getBookingId() {
        return bookingId;
    }
}
