/*
 * Models the items nested in a tab of the single-event JSON. One flat class carries the keys of
 * several item kinds: people with name, company and connection state, layout maps with their
 * details, and entries that hold a further list. Gson leaves every key an item lacks as null, so
 * callers must read only the getters that suit the tab. Because the class is Serializable,
 * LayoutDetail and AgendaDatum must be Serializable as well for a Datum to serialize.
 */
package com.prinotix.network_manager.entities.get_single_event_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One item of a tab's data; which keys it has depends on the tab's type.
 */
public class Datum implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("about")
    @Expose
    private String about;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("tc")
    @Expose
    private String tc;
    @SerializedName("tweet_line")
    @Expose
    private String tweetLine;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("photo_url")
    @Expose
    private String photoUrl;
    @SerializedName("company")
    @Expose
    private String company;
    @SerializedName("designation")
    @Expose
    private String designation;
    /**
     * Connection state is a plain string, compared as text.
     */
    @SerializedName("connect_status")
    @Expose
    private String connectStatus;
    @SerializedName("layout_map_photo_url")
    @Expose
    private String layoutMapPhotoUrl;
    /**
     * The list stays null, not empty, when the key is missing, so check it before iterating.
     */
    @SerializedName("layout_details")
    @Expose
    private List<LayoutDetail> layoutDetails = null;
    /**
     * The key "data" here is a second level of nesting below TabDatum's own "data" list, and it
     * holds AgendaDatum items. It is null when absent.
     */
    @SerializedName("data")
    @Expose
    private List<AgendaDatum> data = null;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getAbout() {
        return about;
    }

    public String getPhoto() {
        return photo;
    }

    public String getTc() {
        return tc;
    }

    public String getTweetLine() {
        return tweetLine;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUserId() {
        return userId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getCompany() {
        return company;
    }

    public String getDesignation() {
        return designation;
    }

    public String getConnectStatus() {
        return connectStatus;
    }

    public String getLayoutMapPhotoUrl() {
        return layoutMapPhotoUrl;
    }

    public List<LayoutDetail> getLayoutDetails() {
        return layoutDetails;
    }

    public List<AgendaDatum> getData() {
        return data;
    }
}
