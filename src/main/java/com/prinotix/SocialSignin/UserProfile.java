/*
 * Holds one social profile as plain strings filled in through setters, and only the profile id and
 * photo URL can be read back here. Each field starts null and stays null until its setter runs,
 * and the setters store values as given with no checks.
 */
package com.prinotix.SocialSignin;

/**
 * Profile details fetched from a social site and handed to SocialSignInListener.
 */
public class UserProfile {
    private String email, fName, lName, dob, profileId, photoUrl, profileUrl;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public void setlName(String lName) {
        this.lName = lName;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }
}
