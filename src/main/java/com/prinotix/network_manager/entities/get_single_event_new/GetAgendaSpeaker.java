/*
 * Holds one speaker of an agenda item: name, photo and about text, each a string and null when its
 * key is absent. It is Serializable so it can be written out with the objects that contain it.
 */
package com.prinotix.network_manager.entities.get_single_event_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetAgendaSpeaker implements Serializable {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("about")
    @Expose
    private String about;

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getAbout() {
        return about;
    }
}
