/*
 * Wraps a status string and the GetBadgeCollectionData entries under data; a reply lacking data
 * leaves getData() null instead of an empty list.
 */
package com.prinotix.network_manager.entities.getMyBadge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetBadgeCollection {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private List<GetBadgeCollectionData> data = null;

    public String getStatus() {
        return status;
    }

    public List<GetBadgeCollectionData> getData() {
        return data;
    }
}
