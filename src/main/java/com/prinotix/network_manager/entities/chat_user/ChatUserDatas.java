/*
 * Maps one user row from snake_case JSON keys to camelCase fields, for example user_id to userId
 * and first_name to firstName. There are no setters, so the fields are filled by Gson reflection
 * rather than by callers.
 */
package com.prinotix.network_manager.entities.chat_user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatUserDatas {
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("company")
    @Expose
    private String company;
    /**
     * The photo value is kept exactly as the JSON string gives it; nothing here checks or builds a
     * URL from it.
     */
    @SerializedName("photo")
    @Expose
    private String photo;

    public String getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDesignation() {
        return designation;
    }

    public String getCompany() {
        return company;
    }

    public String getPhoto() {
        return photo;
    }
}
