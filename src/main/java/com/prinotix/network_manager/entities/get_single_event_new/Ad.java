/*
 * Holds one advertisement's image source and link. It is Serializable because Java serialization
 * of any object that holds it requires that.
 */
package com.prinotix.network_manager.entities.get_single_event_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Ad implements Serializable {
    @SerializedName("src")
    @Expose
    private String src;
    @SerializedName("url")
    @Expose
    private String url;

    public String getSrc() {
        return src;
    }

    public String getUrl() {
        return url;
    }
}
