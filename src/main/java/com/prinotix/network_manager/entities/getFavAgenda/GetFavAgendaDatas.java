/*
 * Maps one agenda item: id, name and about come from keys of the same name, while agenda_date and
 * agenda_time are read into agendaDate and agendaTime.
 */
package com.prinotix.network_manager.entities.getFavAgenda;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetFavAgendaDatas {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("about")
    @Expose
    private String about;
    /**
     * Date and time arrive as two separate strings, so combining them or sorting by them is left
     * to the caller.
     */
    @SerializedName("agenda_date")
    @Expose
    private String agendaDate;
    @SerializedName("agenda_time")
    @Expose
    private String agendaTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAbout() {
        return about;
    }

    public String getAgendaDate() {
        return agendaDate;
    }

    public String getAgendaTime() {
        return agendaTime;
    }
}
