/*
 * Gson target for a reply that has a status string and a data list. Gson fills the private fields
 * by reflection, and since there are no setters the object is read-only to callers.
 */
package com.prinotix.NotificationActivity.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationEntity {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private List<NotificationDatum> data = null;

    public String getStatus() {
        return status;
    }

    public List<NotificationDatum> getData() {
        return data;
    }
}
