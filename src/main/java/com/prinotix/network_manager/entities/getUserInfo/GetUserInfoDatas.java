/*
 * Maps one JSON record onto private fields tied to exact keys by @SerializedName, each exposed
 * through a plain getter and setter with no checks or derived values. Two fields are boxed
 * Integers, one is Object and the rest are Strings, so nearly every value reaches callers as raw
 * text. Keys missing from the JSON leave their field null, and a value whose JSON type the field
 * cannot take aborts the whole parse.
 */
package com.prinotix.network_manager.entities.getUserInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetUserInfoDatas {

    /**
     * Boxed Integer rather than int, so a missing or null "id" shows up as null instead of a
     * silent 0; a value such as 12.5 or "abc" fails the parse.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Unboxing this, as in getIsOrg() == 1, throws NullPointerException when "is_org" was absent,
     * whereas Integer.valueOf(1).equals(getIsOrg()) simply yields false.
     */
    @SerializedName("is_org")
    @Expose
    private Integer isOrg;
    /**
     * "nicename" and "nickname", and likewise "number" and "phone", are distinct keys in distinct
     * fields; a value sent under one key never fills the other.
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
    /**
     * Stored as sent; nothing here builds it from firstname and lastname, so the three can
     * disagree.
     */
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
    @SerializedName("number")
    @Expose
    private String number;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * Kept as the raw string from the reply with no parsing, so any format check or conversion is
     * left to the caller.
     */
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("fbid")
    @Expose
    private String fbid;
    @SerializedName("linkedin_id")
    @Expose
    private String linkedinId;
    @SerializedName("linkedin_url")
    @Expose
    private String linkedinUrl;
    @SerializedName("photo_priority")
    @Expose
    private String photoPriority;
    @SerializedName("linkedin_photo_url")
    @Expose
    private String linkedinPhotoUrl;
    @SerializedName("sendbird_access_token")
    @Expose
    private String sendbirdAccessToken;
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
    @SerializedName("private")
    @Expose
    private String _private;
    @SerializedName("edited")
    @Expose
    private String edited;
    @SerializedName("google_id")
    @Expose
    private String googleId;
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
    /**
     * If the server sends a JSON array such as ["a","b"] for this or any other String field, Gson
     * throws JsonSyntaxException rather than joining the items, so a list must arrive as one
     * string for the caller to split.
     */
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
     * Unlike "avatar", this String field takes only a string, number or boolean token (true
     * becomes "true"); an object here fails the parse.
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
     * Compare this text with equals, not ==, since Gson creates fresh String instances for each
     * parse.
     */
    @SerializedName("user_status")
    @Expose
    private String userStatus;
    /**
     * Typed Object, so Gson picks the runtime type from the JSON token: a string stays String, a
     * number becomes Double (5 gives 5.0), true becomes Boolean, an array an ArrayList and an
     * object a LinkedTreeMap.
     */
    @SerializedName("avatar")
    @Expose
    private Object avatar;

    /**
     * Returns null, not 0, when the reply carried no "id".
     */
    public Integer getId() {
        return id;
    }

    /**
     * Gson by default omits null fields when writing JSON, so setId(null) drops the "id" key from
     * serialized output.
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

    public String getPrivate() {
        return _private;
    }

    /**
     * Writes the same field Gson fills, so a later serialization emits it under the "private" key.
     */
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

    /**
     * Test the runtime type before casting, because the same key can yield a String, Double,
     * Boolean, List or Map depending on the reply.
     */
    public Object getAvatar() {
        return avatar;
    }

    /**
     * Any object may be stored; on serialization Gson writes it by its runtime class, so a Map set
     * here comes out as a JSON object.
     */
    public void setAvatar(Object avatar) {
        this.avatar = avatar;
    }
}
