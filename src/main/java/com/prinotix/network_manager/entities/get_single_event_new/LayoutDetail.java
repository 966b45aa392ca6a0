/*
 * Holds one layout entry's name, photo value and description as Gson maps them from the layout_*
 * JSON keys, and the accessors only read and write these three strings.
 */
package com.prinotix.network_manager.entities.get_single_event_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * All fields are Strings, so Java serialization needs nothing more from the field types.
 */
public class LayoutDetail implements Serializable {

    @SerializedName("layout_name")
    @Expose
    private String layoutName;
    @SerializedName("layout_photo")
    @Expose
    private String layoutPhoto;
    @SerializedName("layout_description")
    @Expose
    private String layoutDescription;

    public String getLayoutName() {
        return layoutName;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    public String getLayoutPhoto() {
        return layoutPhoto;
    }

    public void setLayoutPhoto(String layoutPhoto) {
        this.layoutPhoto = layoutPhoto;
    }

    public String getLayoutDescription() {
        return layoutDescription;
    }

    public void setLayoutDescription(String layoutDescription) {
        this.layoutDescription = layoutDescription;
    }

}
