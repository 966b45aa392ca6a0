/*
 * Holds one person as plain mutable state, with a getter and setter pair per field and no checks
 * in either. The fields are package-private, so classes in this package can also read and write
 * them directly. Until set, the String fields are null, cardSent is 0 and profileStrength is 0.0.
 */
package com.prinotix.viewpager;

/**
 * One person of the people-nearby grid, from the network or the cache.
 */
public class PeopleAroundDatas {
    String userId;
    String type;
    String company;
    String name;
    String designation;
    String photoUrl;
    String status;
    /**
     * An int, unlike the other flags here, so callers compare it as a number rather than as text.
     */
    int cardSent;
    /**
     * Named with an underscore because private is a Java keyword, and exposed as getPrivate and
     * setPrivate.
     */
    String _private;
    String gender;
    /**
     * A double, so it can hold a fractional value rather than a whole count.
     */
    double profileStrength;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCardSent() {
        return cardSent;
    }

    public void setCardSent(int cardSent) {
        this.cardSent = cardSent;
    }

    public String getPrivate() {
        return _private;
    }

    public void setPrivate(String _private) {
        this._private = _private;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public double getProfileStrength() {
        return profileStrength;
    }

    public void setProfileStrength(double profileStrength) {
        this.profileStrength = profileStrength;
    }
}
