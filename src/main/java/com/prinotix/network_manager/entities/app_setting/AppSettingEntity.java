/*
 * Reads status as text and data as a single AppSettingDatas object, not a list; a reply missing
 * data leaves getData() null.
 */
package com.prinotix.network_manager.entities.app_setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppSettingEntity {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private AppSettingDatas data;

    public String getStatus() {
        return status;
    }

    public AppSettingDatas getData() {
        return data;
    }
}
