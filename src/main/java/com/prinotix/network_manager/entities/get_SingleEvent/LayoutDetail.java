/*
 * Holds one layout entry as Gson maps it from JSON. The name, photo and description strings are
 * bound to their snake_case keys by SerializedName, each is marked Expose, and the accessors are
 * plain.
 */
package com.prinotix.network_manager.entities.get_SingleEvent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LayoutDetail {


    @Expose
    @SerializedName("layout_name")
    private String layoutName;
    /**
     * layout_photo is kept as the raw string received. Nothing here checks or resolves it, and a
     * missing key leaves it null.
     */
    @Expose
    @SerializedName("layout_photo")
    private String layoutPhoto;
    @Expose
    @SerializedName("layout_description")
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
