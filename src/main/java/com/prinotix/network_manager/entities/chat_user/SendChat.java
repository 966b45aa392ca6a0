/*
 * With no setters, both fields are filled only through Gson reflection. Subclasses such as
 * AddFeedDatas inherit these private fields, and Gson fills superclass fields too.
 */
package com.prinotix.network_manager.entities.chat_user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The {status, message} reply of the action calls.
 */
public class SendChat {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
