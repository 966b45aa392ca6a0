/*
 * Holds one ticket category's id and name. Both stay strings, so an id compared as a number must
 * be parsed first, and either is null if its key is missing.
 */
package com.prinotix.network_manager.entities.get_single_event_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TicketCategory implements Serializable {
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("category_name")
    @Expose
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
