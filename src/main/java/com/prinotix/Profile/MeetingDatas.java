/*
 * An immutable value: the constructor sets seven of its eight fields once, the getters only read
 * them, and there are no setters.
 */
package com.prinotix.Profile;

/**
 * An accepted meeting with another user, as listed by myall_meetings. The reply carries no email,
 * so getEmail gives null.
 */
public class MeetingDatas {

    private String user_id, meeting_id, name, subject, datetime, image_url, fbId, email;

    /**
     * Seven positional strings of one type, so a swap such as user_id with meeting_id still
     * compiles; call sites must keep this order.
     */
    public MeetingDatas(String user_id, String meeting_id, String name, String subject, String datetime,
                        String image_url, String fbId) {
        this.user_id = user_id;
        this.meeting_id = meeting_id;
        this.name = name;
        this.subject = subject;
        // Date and time are kept together as one string and are not parsed.
        this.datetime = datetime;
        this.image_url = image_url;
        this.fbId = fbId;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getMeeting_id() {
        return meeting_id;
    }

    public String getName() {
        return name;
    }

    public String getSubject() {
        return subject;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getFbId() {
        return fbId;
    }

    public String getEmail() {
        return email;
    }
}
