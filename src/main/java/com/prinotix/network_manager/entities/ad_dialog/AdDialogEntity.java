/*
 * Wraps a status string and the AdDialogData entries under data; without a data key, getData()
 * returns null, not an empty list.
 */
package com.prinotix.network_manager.entities.ad_dialog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdDialogEntity {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private List<AdDialogData> data = null;

    public String getStatus() {
        return status;
    }

    public List<AdDialogData> getData() {
        return data;
    }
}
