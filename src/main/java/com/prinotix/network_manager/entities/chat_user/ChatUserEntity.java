/*
 * Reply wrapper holding status and message strings beside the ChatUserDatas list under data; a
 * missing data key leaves the list null, so check it before iterating.
 */
package com.prinotix.network_manager.entities.chat_user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatUserEntity {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<ChatUserDatas> data = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ChatUserDatas> getData() {
        return data;
    }
}
