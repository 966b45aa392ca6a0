/*
 * Holds one agenda entry of an event as Gson maps it from JSON: time, location, category,
 * description, speaker name, a sort key, a favourite flag with its id, and a list of speaker
 * objects. Every value is kept as a String or list exactly as received, and the accessors only
 * read and write fields.
 */
package com.prinotix.network_manager.entities.get_single_event_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also writes the speaker list, so GetAgendaSpeaker must be Serializable for
 * writeObject to succeed.
 */
public class AgendaDatum implements Serializable {

    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("cat")
    @Expose
    private String cat;
    /**
     * isFav is a string, not a boolean, so callers compare its text themselves.
     */
    @SerializedName("is_fav")
    @Expose
    private String isFav;
    @SerializedName("fav_id")
    @Expose
    private String favId;
    @SerializedName("about_agenda")
    @Expose
    private String aboutAgenda;
    @SerializedName("agenda_time")
    @Expose
    private String agendaTime;
    @SerializedName("speaker_name")
    @Expose
    private String speakerName;
    /**
     * Held as text, so ordering entries by comparing this string puts "10" before "9" unless the
     * values are parsed as numbers first.
     */
    @SerializedName("sort")
    @Expose
    private String sort;
    @SerializedName("agenda_data")
    @Expose
    private String agendaData;
    /**
     * Carries speaker objects alongside the plain speakerName string, and nothing here keeps the
     * two consistent; absent in the JSON, it stays null.
     */
    @SerializedName("speaker")
    @Expose
    private List<GetAgendaSpeaker> speaker;

    public List<GetAgendaSpeaker> getSpeaker() {
        return speaker;
    }

    public void setSpeaker(List<GetAgendaSpeaker> speaker) {
        this.speaker = speaker;
    }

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
