/*
 * Holds one agenda entry as Gson maps it from JSON, with each field bound to its snake_case key by
 * SerializedName. Each field is marked Expose, so it is kept under Expose-only filtering. All
 * values stay Strings exactly as received, and the accessors read and write the fields with no
 * checks.
 */
package com.prinotix.network_manager.entities.get_SingleEvent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum_Agenda {


    /**
     * sort is a String, so ordering entries by it compares text, where "10" comes before "9".
     * Convert it to a number first if numeric order is needed.
     */
    @Expose
    @SerializedName("sort")
    private String sort;
    @Expose
    @SerializedName("agenda_data")
    private String agendaData;
    @Expose
    @SerializedName("agenda_time")
    private String agendaTime;
    @Expose
    @SerializedName("speaker_name")
    private String speakerName;
    @Expose
    @SerializedName("about_agenda")
    private String aboutAgenda;
    @Expose
    @SerializedName("location")
    private String location;
    @Expose
    @SerializedName("cat")
    private String cat;
    /**
     * is_fav and fav_id are raw strings with no link enforced between them, and a missing key
     * leaves either one null.
     */
    @Expose
    @SerializedName("is_fav")
    private String isFav;
    @Expose
    @SerializedName("fav_id")
    private String favId;

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getAgendaData() {
        return agendaData;
    }

    public void setAgendaData(String agendaData) {
        this.agendaData = agendaData;
    }

    public String getAgendaTime() {
        return agendaTime;
    }

    public void setAgendaTime(String agendaTime) {
        this.agendaTime = agendaTime;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public String getAboutAgenda() {
        return aboutAgenda;
    }

    public void setAboutAgenda(String aboutAgenda) {
        this.aboutAgenda = aboutAgenda;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getIsFav() {
        return isFav;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    public String getFavId() {
        return favId;
    }

    public void setFavId(String favId) {
        this.favId = favId;
    }
}
