/*
 * Wraps status and the GetAnnouncementDatas entries under data; with no data key, getData()
 * returns null instead of an empty list.
 */
package com.prinotix.network_manager.entities.get_announcement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAnnouncement {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private List<GetAnnouncementDatas> data = null;

    public String getStatus() {
        return status;
    }

    public List<GetAnnouncementDatas> getData() {
        return data;
    }
}
