/*
 * One announcement: the message text and create_at read into createAt, both kept as raw strings
 * with no date parsing.
 */
package com.prinotix.network_manager.entities.get_announcement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAnnouncementDatas {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("create_at")
    @Expose
    private String createAt;

    public String getMessage() {
        return message;
    }

    public String getCreateAt() {
        return createAt;
    }
}
