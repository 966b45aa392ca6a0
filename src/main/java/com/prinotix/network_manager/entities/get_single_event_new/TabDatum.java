/*
 * Describes one tab of the event: title, type and image, the Datum items it shows and, for some
 * tabs, a list of location strings.
 */
package com.prinotix.network_manager.entities.get_single_event_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TabDatum implements Serializable {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * This list is null rather than empty when the key is missing, so check it before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;
    /**
     * This list is also null when the JSON has no locations key.
     */
    @SerializedName("locations")
    @Expose
    private List<String> locations = null;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public List<Datum> getData() {
        return data;
    }

    public List<String> getLocations() {
        return locations;
    }
}
