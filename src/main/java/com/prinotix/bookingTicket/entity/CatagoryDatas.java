/*
 * Holds one ticket category's details: its name, id, rate, currency, ticket count and a list of
 * CatagoryQuestions, each exposed through a getter and setter with no checks on the values.
 */
package com.prinotix.bookingTicket.entity;

import java.util.ArrayList;

public class CatagoryDatas {
    /**
     * An int, so it reads 0 until set, while ticketRate is a Double and reads null until set.
     */
    int TicketCount;
    Double ticketRate;
    String ticketId, currency, TicketName;
    /**
     * The setter stores the given list itself, so later changes made to that list through either
     * reference are seen by both.
     */
    ArrayList<CatagoryQuestions> catagoryQuestionsList;

    public String getTicketName() {
        return TicketName;
    }

    public void setTicketName(String ticketName) {
        TicketName = ticketName;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public Double getTicketRate() {
        return ticketRate;
    }

    public void setTicketRate(Double ticketRate) {
        this.ticketRate = ticketRate;
    }

    public int getTicketCount() {
        return TicketCount;
    }

    public void setTicketCount(int ticketCount) {
        TicketCount = ticketCount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }


    public ArrayList<CatagoryQuestions> getCatagoryQuestionsList() {
        return catagoryQuestionsList;
    }

    public void setCatagoryQuestionsList(ArrayList<CatagoryQuestions> catagoryQuestionsList) {
        this.catagoryQuestionsList = catagoryQuestionsList;
    }

}
