/*
 * Holds one JSON reply as five private fields that Gson fills by the keys named in
 * @SerializedName. Other classes reach the values only through the getter and setter pairs, which
 * add no checks, so the object can also be built or changed in code and written back out.
 */
package com.prinotix.network_manager.entities.addFav;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAddAgendaFav {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("fav_id")
    @Expose
    private String favId;
    @SerializedName("agenda_name")
    @Expose
    private String agendaName;
    /**
     * A primitive long, so an absent or null "time_remain" leaves 0 rather than null, and a
     * fractional number such as 2.5 fails the parse.
     */
    @SerializedName("time_remain")
    @Expose
    private long timeRemain;
    @SerializedName("data")
    @Expose
    private String data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFavId() {
        return favId;
    }

    public void setFavId(String favId) {
        this.favId = favId;
    }

    public String getAgendaName() {
        return agendaName;
    }

    public void setAgendaName(String agendaName) {
        this.agendaName = agendaName;
    }

    public long getTimeRemain() {
        return timeRemain;
    }

    public void setTimeRemain(long timeRemain) {
        this.timeRemain = timeRemain;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
