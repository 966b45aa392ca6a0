/*
 * An immutable value: the constructor sets all eight fields once, and the getters only read them.
 */
package com.prinotix.NotificationActivity;

/**
 * A pending meeting request from a friend, as listed by pending_meetings.
 */
public class MeetingRequestDatas {

    private String friendId, fname, lname, photoUrl, meetingDate, message, fbId, meetingId;

    /**
     * All eight parameters are positional strings. A swap, such as fbId with meetingId, still
     * compiles but stores each value under the other's name, so call sites must keep this order.
     */
    public MeetingRequestDatas(String friendId, String fname, String lname, String photoUrl, String meetingDate,
                               String message, String fbId, String meetingId) {
        this.friendId = friendId;
        this.fname = fname;
        this.lname = lname;
        this.photoUrl = photoUrl;
        this.meetingDate = meetingDate;
        this.message = message;
        this.fbId = fbId;
        this.meetingId = meetingId;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    /**
     * The date is kept as the string it was given, with no parsing or format check.
     */
    public String getMeetingDate() {
        return meetingDate;
    }

    public String getMessage() {
        return message;
    }

    public String getFbId() {
        return fbId;
    }

    public String getMeetingId() {
        return meetingId;
    }
}
