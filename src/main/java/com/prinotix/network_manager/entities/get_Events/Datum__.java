/*
 * Holds one agenda entry parsed by Gson: its sort key, agenda data and time, speaker name and
 * description. Each is kept as a string with plain accessors, and each is null when its key is
 * absent.
 */
package com.prinotix.network_manager.entities.get_Events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum__ {

    /**
     * sort is text, so if entries are ordered by comparing it as a String, "10" comes before "9";
     * numeric order requires converting it first.
     */
    @SerializedName("sort")
    @Expose
    private String sort;
    @SerializedName("agenda_data")
    @Expose
    private String agendaData;
    /**
     * agendaTime is unparsed text; no time format is enforced here, so any parsing must handle
     * null or unexpected strings.
     */
    @SerializedName("agenda_time")
    @Expose
    private String agendaTime;
    @SerializedName("speaker_name")
    @Expose
    private String speakerName;
    @SerializedName("about_agenda")
    @Expose
    private String aboutAgenda;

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

}
