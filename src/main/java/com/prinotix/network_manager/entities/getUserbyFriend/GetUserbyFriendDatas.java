/*
 * Holds one user record as Gson parses it from JSON. Each field is bound to a snake_case key
 * through @SerializedName, and each carries @Expose, so it is kept even by a Gson instance built
 * to skip unexposed fields. With no explicit constructor, Gson uses the implicit no-arg one, and
 * any key missing from the payload leaves its field null. Code then reads values through the
 * getters, while the setters let a record be built or patched by hand, storing each reference as
 * given without checks.
 */
package com.prinotix.network_manager.entities.getUserbyFriend;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * toString, equals and hashCode are not overridden, so two records with identical values are
 * unequal and print only as class name and hash.
 */
public class GetUserbyFriendDatas {

    /**
     * The keyword private cannot name a Java field, so the field is _private and the annotation
     * maps it back to the JSON key "private".
     */
    @SerializedName("private")
    @Expose
    private String _private;
    /**
     * id is a boxed Integer, so a missing or null id stays null and unboxing it into an int throws
     * NullPointerException. Gson accepts 7 or "7" here, but a fractional value such as 7.5 fails
     * parsing.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * isOrg is numeric, not boolean: Gson reads 1 or 0 here, while a JSON true or false fails to
     * parse into Integer.
     */
    @SerializedName("is_org")
    @Expose
    private Integer isOrg;
    /**
     * Like every String field below, this takes a JSON string, and Gson also turns a JSON number
     * or boolean into its text, so 42 arrives as "42". A nested object or array throws instead.
     */
    @SerializedName("nicename")
    @Expose
    private String nicename;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("displayname")
    @Expose
    private String displayname;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("nickname")
    @Expose
    private String nickname;
    @SerializedName("fb")
    @Expose
    private String fb;
    /**
     * number and phone are separate keys held as text, which keeps a leading zero such as in
     * "0123" that a numeric type would drop.
     */
    @SerializedName("number")
    @Expose
    private String number;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * dob stays unparsed text with no date format checked here, so any conversion to a date must
     * cope with null or empty strings.
     */
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * fbid and fb are distinct keys; either may be present without the other.
     */
    @SerializedName("fbid")
    @Expose
    private String fbid;
    /**
     * The three linkedin_ fields are independent strings, so any one may be set while the others
     * are null.
     */
    @SerializedName("linkedin_id")
    @Expose
    private String linkedinId;
    @SerializedName("linkedin_url")
    @Expose
    private String linkedinUrl;
    /**
     * photoPriority is free text, not a number or enum, and nothing in this class relates it to
     * photo or linkedinPhotoUrl.
     */
    @SerializedName("photo_priority")
    @Expose
    private String photoPriority;
    @SerializedName("linkedin_photo_url")
    @Expose
    private String linkedinPhotoUrl;
    /**
     * The access token is a String with a public getter and setter like every other field. If this
     * object is serialized by Gson, it is written out under "sendbird_access_token" too.
     */
    @SerializedName("sendbird_access_token")
    @Expose
    private String sendbirdAccessToken;
    /**
     * skills and the business and leisure fields are single strings, not lists; a JSON array sent
     * for one of them makes Gson throw rather than join it.
     */
    @SerializedName("skills")
    @Expose
    private String skills;
    @SerializedName("bio")
    @Expose
    private String bio;
    @SerializedName("insta_username")
    @Expose
    private String instaUsername;
    @SerializedName("insta_userid")
    @Expose
    private String instaUserid;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("edited")
    @Expose
    private String edited;
    @SerializedName("google_id")
    @Expose
    private String googleId;
    /**
     * Two fixed slots rather than a list; each may be null on its own.
     */
    @SerializedName("sos_one")
    @Expose
    private String sosOne;
    @SerializedName("sos_two")
    @Expose
    private String sosTwo;
    @SerializedName("business_company")
    @Expose
    private String businessCompany;
    @SerializedName("business_designation")
    @Expose
    private String businessDesignation;
    @SerializedName("business_tags")
    @Expose
    private String businessTags;
    @SerializedName("leisure_music")
    @Expose
    private String leisureMusic;
    @SerializedName("leisure_movies")
    @Expose
    private String leisureMovies;
    @SerializedName("leisure_hobbies")
    @Expose
    private String leisureHobbies;
    @SerializedName("leisure_tags")
    @Expose
    private String leisureTags;
    /**
     * photo, resume, brochure, proposal and offer each hold one string value; this class neither
     * fetches nor validates what they refer to.
     */
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("resume")
    @Expose
    private String resume;
    @SerializedName("brochure")
    @Expose
    private String brochure;
    @SerializedName("proposal")
    @Expose
    private String proposal;
    @SerializedName("offer")
    @Expose
    private String offer;
    /**
     * Status values are text even when the payload sends numbers, so 1 and "1" both become the
     * String "1". Comparisons must use equals on that text, not numeric checks.
     */
    @SerializedName("user_status")
    @Expose
    private String userStatus;
    @SerializedName("card_sent")
    @Expose
    private String cardSent;
    @SerializedName("connect_status")
    @Expose
    private String connectStatus;
    /**
     * Typed Object, so Gson picks the runtime type from the JSON. A string becomes String, a
     * number Double, true or false Boolean, an array a List, and an object a Map. Callers must
     * test with instanceof before casting.
     */
    @SerializedName("avatar")
    @Expose
    private Object avatar;
    /**
     * Any JSON number fits here, so 75 is read as 75.0. An absent or null value leaves it null,
     * and unboxing that to double throws.
     */
    @SerializedName("profile_strength")
    @Expose
    private Double profileStrength;

    public Double getProfileStrength() {
        return profileStrength;
    }

    /**
     * The value is stored as given, including null; no range check keeps it within any bound.
     */
    public void setProfileStrength(Double profileStrength) {
        this.profileStrength = profileStrength;
    }

    public String get_private() {
        return _private;
    }

    /**
     * Writes the same field as setPrivate, so the two setters are interchangeable.
     */
    public void set_private(String _private) {
        this._private = _private;
    }

    public Integer getId() {
        return id;
    }

    /**
     * setId accepts null, which clears the id.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIsOrg() {
        return isOrg;
    }

    public void setIsOrg(Integer isOrg) {
        this.isOrg = isOrg;
    }

    public String getNicename() {
        return nicename;
    }

    public void setNicename(String nicename) {
        this.nicename = nicename;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplayname() {
        return displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFb() {
        return fb;
    }

    public void setFb(String fb) {
        this.fb = fb;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFbid() {
        return fbid;
    }

    public void setFbid(String fbid) {
        this.fbid = fbid;
    }

    public String getLinkedinId() {
        return linkedinId;
    }

    public void setLinkedinId(String linkedinId) {
        this.linkedinId = linkedinId;
    }

    public String getLinkedinUrl() {
        return linkedinUrl;
    }

    public void setLinkedinUrl(String linkedinUrl) {
        this.linkedinUrl = linkedinUrl;
    }

    public String getPhotoPriority() {
        return photoPriority;
    }

    public void setPhotoPriority(String photoPriority) {
        this.photoPriority = photoPriority;
    }

    public String getLinkedinPhotoUrl() {
        return linkedinPhotoUrl;
    }

    public void setLinkedinPhotoUrl(String linkedinPhotoUrl) {
        this.linkedinPhotoUrl = linkedinPhotoUrl;
    }

    public String getSendbirdAccessToken() {
        return sendbirdAccessToken;
    }

    public void setSendbirdAccessToken(String sendbirdAccessToken) {
        this.sendbirdAccessToken = sendbirdAccessToken;
    }

    public String getSkills() {
        return skills;
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getInstaUsername() {
        return instaUsername;
    }

    public void setInstaUsername(String instaUsername) {
        this.instaUsername = instaUsername;
    }

    public String getInstaUserid() {
        return instaUserid;
    }

    public void setInstaUserid(String instaUserid) {
        this.instaUserid = instaUserid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Reads the same _private field as get_private, so a value set through either setter is
     * returned by both getters.
     */
    public String getPrivate() {
        return _private;
    }

    public void setPrivate(String _private) {
        this._private = _private;
    }

    public String getEdited() {
        return edited;
    }

    public void setEdited(String edited) {
        this.edited = edited;
    }

    public String getGoogleId() {
        return googleId;
    }

    public void setGoogleId(String googleId) {
        this.googleId = googleId;
    }

    public String getSosOne() {
        return sosOne;
    }

    public void setSosOne(String sosOne) {
        this.sosOne = sosOne;
    }

    public String getSosTwo() {
        return sosTwo;
    }

    public void setSosTwo(String sosTwo) {
        this.sosTwo = sosTwo;
    }

    public String getBusinessCompany() {
        return businessCompany;
    }

    public void setBusinessCompany(String businessCompany) {
        this.businessCompany = businessCompany;
    }

    public String getBusinessDesignation() {
        return businessDesignation;
    }

    public void setBusinessDesignation(String businessDesignation) {
        this.businessDesignation = businessDesignation;
    }

    public String getBusinessTags() {
        return businessTags;
    }

    public void setBusinessTags(String businessTags) {
        this.businessTags = businessTags;
    }

    public String getLeisureMusic() {
        return leisureMusic;
    }

    public void setLeisureMusic(String leisureMusic) {
        this.leisureMusic = leisureMusic;
    }

    public String getLeisureMovies() {
        return leisureMovies;
    }

    public void setLeisureMovies(String leisureMovies) {
        this.leisureMovies = leisureMovies;
    }

    public String getLeisureHobbies() {
        return leisureHobbies;
    }

    public void setLeisureHobbies(String leisureHobbies) {
        this.leisureHobbies = leisureHobbies;
    }

    public String getLeisureTags() {
        return leisureTags;
    }

    public void setLeisureTags(String leisureTags) {
        this.leisureTags = leisureTags;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public String getBrochure() {
        return brochure;
    }

    public void setBrochure(String brochure) {
        this.brochure = brochure;
    }

    public String getProposal() {
        return proposal;
    }

    public void setProposal(String proposal) {
        this.proposal = proposal;
    }

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getCardSent() {
        return cardSent;
    }

    public void setCardSent(String cardSent) {
        this.cardSent = cardSent;
    }

    public String getConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(String connectStatus) {
        this.connectStatus = connectStatus;
    }

    public Object getAvatar() {
        return avatar;
    }

    /**
     * Accepts any object. If this instance is later serialized by Gson, the value is written
     * according to its runtime class, not as Object.
     */
    public void setAvatar(Object avatar) {
        this.avatar = avatar;
    }

}
