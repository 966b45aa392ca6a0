/*
 * Holds one attendee's ticket choice for an event: event and ticket ids, category, nickname,
 * selected ticket count or index, and answers to ticket questions. It is Serializable so it can be
 * passed as a whole object.
 */
package com.prinotix.network_manager.entities.get_SingleEvent;

import java.io.Serializable;
import java.util.List;

public class TicketDatausers implements Serializable {
    private String eventId;
    private String ticketId;
    private String catagory;
    private String nickName;
    /**
     * As an int, selectedTicket defaults to 0, not null, when never set.
     */
    private int selectedTicket;
    /**
     * Java serialization writes this list too. Its TicketdataUsersQuestions elements must
     * themselves be Serializable, or writing throws NotSerializableException.
     */
    private List<TicketdataUsersQuestions> usersQuestionsList;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSelectedTicket() {
        return selectedTicket;
    }

    public void setSelectedTicket(int selectedTicket) {
        this.selectedTicket = selectedTicket;
    }

    public String getCatagory() {
        return catagory;
    }

    public void setCatagory(String catagory) {
        this.catagory = catagory;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public List<TicketdataUsersQuestions> getUsersQuestionsList() {
        return usersQuestionsList;
    }

    public void setUsersQuestionsList(List<TicketdataUsersQuestions> usersQuestionsList) {
        this.usersQuestionsList = usersQuestionsList;
    }
}
