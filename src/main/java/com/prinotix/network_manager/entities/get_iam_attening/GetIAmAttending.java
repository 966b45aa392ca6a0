/*
 * Holds the reply to an attendance request. Status, type and data all arrive as strings from the
 * keys of the same names, and each is null when its key is missing.
 */
package com.prinotix.network_manager.entities.get_iam_attening;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetIAmAttending {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("data")
    @Expose
    private String data;

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
