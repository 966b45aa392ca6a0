/*
 * Models one tab read from JSON by Gson: a title, a slug, and the entries of its tab_data array,
 * each with plain accessors.
 */
package com.prinotix.network_manager.entities.get_Events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Datum {

    @SerializedName("tab_title")
    @Expose
    private String tabTitle;
    @SerializedName("tab_slug")
    @Expose
    private String tabSlug;
    /**
     * Gson fills this with an ArrayList of TabDatum built from the field's generic type. A missing
     * key leaves it null rather than an empty list, so callers must check before iterating.
     */
    @SerializedName("tab_data")
    @Expose
    private List<TabDatum> tabData = null;

    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public String getTabSlug() {
        return tabSlug;
    }

    public void setTabSlug(String tabSlug) {
        this.tabSlug = tabSlug;
    }

    public List<TabDatum> getTabData() {
        return tabData;
    }

    public void setTabData(List<TabDatum> tabData) {
        this.tabData = tabData;
    }

}
