/*
 * Describes one layout from JSON: its name, photo reference and description, each bound by Gson to
 * a layout_ key and exposed through plain getters and setters.
 */
package com.prinotix.network_manager.entities.get_Events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LayoutDetail {

    @SerializedName("layout_name")
    @Expose
    private String layoutName;
    /**
     * layoutPhoto is only a string; nothing here loads or checks what it points to, and it stays
     * null when the key is absent.
     */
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
