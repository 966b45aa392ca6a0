/*
 * Carries four strings of a session, each with a getter and setter. Values are stored as given,
 * the date and time are not parsed, and every field stays null until it is set.
 */
package com.prinotix.banner;

/**
 * One agenda session as PinnedEvent lists it.
 */
public class AgentaDatas {
    private String speaker, details, date, time;

    public String getSpeaker() {
        return speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
