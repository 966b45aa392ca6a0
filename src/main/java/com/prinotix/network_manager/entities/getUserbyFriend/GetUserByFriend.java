/*
 * Pairs status with one GetUserbyFriendDatas object read from data; if that key is absent,
 * getData() gives null.
 */
package com.prinotix.network_manager.entities.getUserbyFriend;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetUserByFriend {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private GetUserbyFriendDatas data;

    public String getStatus() {
        return status;
    }

    public GetUserbyFriendDatas getData() {
        return data;
    }
}
