/*
 * Maps one event entry from the keys event_id, event_name, start_date and image_url. startDate
 * stays as the server's raw text, so any date parsing or formatting is up to the caller.
 */
package com.prinotix.network_manager.entities.eventCal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventDatas {
    @SerializedName("event_id")
    @Expose
    private String eventId;
    @SerializedName("event_name")
    @Expose
    private String eventName;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
