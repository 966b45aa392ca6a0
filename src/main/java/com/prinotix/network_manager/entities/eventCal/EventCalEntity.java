package com.prinotix.network_manager.entities.eventCal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * message holds two entries: [0] the upcoming events, [1] the past ones.
 */
public class EventCalEntity {
    @SerializedName("message")
    @Expose
    private List<EventMessage> message = null;

    public List<EventMessage> getMessage() {
        return message;
    }
}
