/*
 * A mutable holder with a getter and a setter for each field, so every field is null until its
 * setter runs.
 */
package com.prinotix.NotificationActivity;

/**
 * One pending connect request: the person who sent it.
 */
public class ConnectRequestDatas {
    /**
     * The fields are package-private, so classes in this package can also read or write them
     * without the accessors.
     */
    String friendId;
    String fname;
    String lname;
    String photoUrl;
    /**
     * Stored as given, with no check; either fbId or photoUrl may stay null when its setter is
     * never called.
     */
    String fbId;

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getFbId() {
        return fbId;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }
}
