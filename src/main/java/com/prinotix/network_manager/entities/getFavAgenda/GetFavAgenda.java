/*
 * Wraps a status string and the GetFavAgendaDatas entries under data; without that key, getData()
 * returns null rather than an empty list.
 */
package com.prinotix.network_manager.entities.getFavAgenda;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetFavAgenda {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private List<GetFavAgendaDatas> data = null;

    public String getStatus() {
        return status;
    }

    public List<GetFavAgendaDatas> getData() {
        return data;
    }
}
