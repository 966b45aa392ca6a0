/*
 * Holds status and a single GetUserInfoDatas object under data, not a list; a reply without data
 * makes getData() return null.
 */
package com.prinotix.network_manager.entities.getUserInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetUserInfo {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private GetUserInfoDatas data;

    public String getStatus() {
        return status;
    }

    public GetUserInfoDatas getData() {
        return data;
    }
}
