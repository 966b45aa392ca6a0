/*
 * Serializable holder for one attendee's booking data: nickname, event id, ticket id, category
 * name and the category's question list. All of it is read and written only through plain getters
 * and setters.
 */
package com.prinotix.bookingTicket;

import com.prinotix.bookingTicket.entity.CatagoryQuestions;

import java.io.Serializable;
import java.util.List;

public class TicketUserDatas implements Serializable{
    String  nickName, eventId, ticketId, catName ;
    /**
     * Null until setCatagoryQuestionsList is called. Serializing an instance works only if this
     * list and its elements are serializable.
     */
    List<CatagoryQuestions> catagoryQuestionsList = null;

    public List<CatagoryQuestions> getCatagoryQuestionsList() {
        return catagoryQuestionsList;
    }

    public void setCatagoryQuestionsList(List<CatagoryQuestions> catagoryQuestionsList) {
        this.catagoryQuestionsList = catagoryQuestionsList;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }
}
