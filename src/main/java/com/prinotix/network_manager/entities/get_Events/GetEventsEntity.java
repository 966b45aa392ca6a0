/*
 * Wraps status and the Datum entries under data; a reply lacking data leaves getData() null, so
 * callers check before use.
 */
package com.prinotix.network_manager.entities.get_Events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetEventsEntity {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public String getStatus() {
        return status;
    }

    public List<Datum> getData() {
        return data;
    }
}
