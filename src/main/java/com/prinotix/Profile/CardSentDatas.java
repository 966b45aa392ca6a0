/*
 * A mutable holder of eight string fields, each with a getter and a setter. The fields are
 * package-private, so this package can bypass the accessors, and no value is checked or converted.
 */
package com.prinotix.Profile;

/**
 * One card the user has sent, with the receiver's details.
 */
public class CardSentDatas {
    String userid;
    String name;
    String company;
    String designation;
    String photoUrl;
    /**
     * Stored as given and not parsed, so any ordering by time or formatting for display is left to
     * the caller.
     */
    String sentTime;
    /**
     * fbId and linkedInId are set independently, and either or both stay null when their setter is
     * never called.
     */
    String fbId;
    String linkedInId;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getSentTime() {
        return sentTime;
    }

    public void setSentTime(String sentTime) {
        this.sentTime = sentTime;
    }

    public String getFbId() {
        return fbId;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }

    public String getLinkedInId() {
        return linkedInId;
    }

    public void setLinkedInId(String linkedInId) {
        this.linkedInId = linkedInId;
    }
}
