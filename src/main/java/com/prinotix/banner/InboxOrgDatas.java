/*
 * Holds one message row as plain strings set one at a time. The user id can be written but not
 * read back here. The fields are package-visible as well as reachable through accessors, and
 * values are stored as given.
 */
package com.prinotix.banner;

/**
 * One organiser message row of InboxOrganiser.
 */
public class InboxOrgDatas {
    String name, userId, message, photoUrl, time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
