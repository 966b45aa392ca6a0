/*
 * Pairs a status string with one Message object under the message key; a reply without that key
 * makes getMessage() return null.
 */
package com.prinotix.network_manager.entities.get_SingleEvent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSingleEventEntity {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private Message message;

    public String getStatus() {
        return status;
    }

    public Message getMessage() {
        return message;
    }
}
