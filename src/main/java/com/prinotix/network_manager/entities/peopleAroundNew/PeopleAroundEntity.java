/*
 * Wraps the nearby-people reply: a status, a count and the list itself. Count and list are parsed
 * separately, so nothing here keeps count equal to the list's size, and both are null when their
 * keys are absent.
 */
package com.prinotix.network_manager.entities.peopleAroundNew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PeopleAroundEntity {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("data")
    @Expose
    private List<PeopleAroundNewDatas> data = null;

    public String getStatus() {
        return status;
    }

    public Integer getCount() {
        return count;
    }

    public List<PeopleAroundNewDatas> getData() {
        return data;
    }
}
