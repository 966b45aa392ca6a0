/*
 * Reply holding status, a more string and the GetFeedDatas list under data, which is null when
 * that key is absent.
 */
package com.prinotix.network_manager.entities.get_feed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetFeed {
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * more is a String, not a boolean, so any test on it must compare text.
     */
    @SerializedName("more")
    @Expose
    private String more;
    @SerializedName("data")
    @Expose
    private List<GetFeedDatas> data = null;

    public String getStatus() {
        return status;
    }

    public String getMore() {
        return more;
    }

    public List<GetFeedDatas> getData() {
        return data;
    }
}
