/*
 * Maps one ticket question from JSON, reading ticket_id, event_id and create_at into camelCase
 * fields. There are no setters, so Gson reflection fills every field. All fields are Strings, so
 * Java serialization writes an instance whole.
 */
package com.prinotix.network_manager.entities.get_SingleEvent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Question implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("ticket_id")
    @Expose
    private String ticketId;
    @SerializedName("event_id")
    @Expose
    private String eventId;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * type and data are plain strings and nothing here parses them, so reading data according to
     * type is left to the caller.
     */
    @SerializedName("data")
    @Expose
    private String data;
    @SerializedName("create_at")
    @Expose
    private String createAt;

    public String getId() {
        return id;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getQuestion() {
        return question;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public String getCreateAt() {
        return createAt;
    }
}
