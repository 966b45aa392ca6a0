/*
 * Holds one person from the nearby-people list, with profile text, photo, connection status and a
 * few numeric values, all filled by Gson from the keys in the annotations.
 */
package com.prinotix.network_manager.entities.peopleAroundNew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PeopleAroundNewDatas {
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("company")
    @Expose
    private String company;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("photo_url")
    @Expose
    private String photoUrl;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * This is a boxed Integer that is null when the key is missing, so check it before unboxing.
     */
    @SerializedName("card_sent")
    @Expose
    private Integer cardSent;
    /**
     * The JSON key is private, a Java keyword, so the field takes another name and the annotation
     * binds it. getPrivate returns the value as a string.
     */
    @SerializedName("private")
    @Expose
    private String _private;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * The boxed Double is null when absent, and it is not a primitive that would default to 0.
     */
    @SerializedName("profile_strength")
    @Expose
    private Double profileStrength;

    public String getUserId() {
        return userId;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getDesignation() {
        return designation;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getStatus() {
        return status;
    }

    public Integer getCardSent() {
        return cardSent;
    }

    public String getPrivate() {
        return _private;
    }

    public String getGender() {
        return gender;
    }

    public Double getProfileStrength() {
        return profileStrength;
    }
}
