/*
 * Maps one entry from the keys show, image and link into read-only Strings; a key missing from the
 * JSON makes its getter return null.
 */
package com.prinotix.network_manager.entities.ad_dialog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdDialogData {
    @SerializedName("show")
    @Expose
    private String show;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("link")
    @Expose
    private String link;

    public String getShow() {
        return show;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
