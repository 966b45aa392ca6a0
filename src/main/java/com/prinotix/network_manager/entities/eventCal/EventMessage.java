/*
 * One entry of EventCalEntity's message list: a status string plus the EventDatas under data; an
 * entry without data makes getData() return null.
 */
package com.prinotix.network_manager.entities.eventCal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventMessage {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private List<EventDatas> data = null;

    public String getStatus() {
        return status;
    }

    public List<EventDatas> getData() {
        return data;
    }
}
