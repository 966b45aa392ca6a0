/*
 * Declares its own title and data instead of extending Speakers, and its list holds Datum__, which
 * carry the same three fields as Datum.
 */
package com.prinotix.network_manager.entities.get_SingleEvent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Tabtwo {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("data")
    @Expose
    private List<Datum__> data = null;

    public String getTitle() {
        return title;
    }

    public List<Datum__> getData() {
        return data;
    }
}
