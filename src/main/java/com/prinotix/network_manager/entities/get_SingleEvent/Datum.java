/*
 * One titled item read from the keys title, about and photo, with getters only. Datum__ extends it
 * without change, so both parse the same JSON.
 */
package com.prinotix.network_manager.entities.get_SingleEvent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("about")
    @Expose
    private String about;
    @SerializedName("photo")
    @Expose
    private String photo;

    public String getTitle() {
        return title;
    }

    public String getAbout() {
        return about;
    }

    public String getPhoto() {
        return photo;
    }
}
