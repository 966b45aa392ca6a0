/*
 * Plain data holder for one ticket class of an event: its name, times, price and currency, count,
 * status, per-person ticket limit, ticket id and description. Every field is read and written only
 * through its getter and setter, with no validation or conversion.
 */
package com.prinotix.bookingTicket;

public class ClassDatas {
    String class_name;
    String class_time;
    /**
     * Boxed Double, so an unset amount is null, and unboxing it into a primitive double throws
     * NullPointerException.
     */
    Double amount;
    String event_time;
    /**
     * Held as text, so any arithmetic on it needs parsing first.
     */
    String class_count;
    String ticket_status;
    /**
     * A primitive int, so it reads as 0 until a setter call gives it a value.
     */
    int max_ticket_perhead;
    String ticketId;
    String ticketDecription;
    /**
     * Stored as given, with no check against any list of codes.
     */
    String currency;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getTicketDecription() {
        return ticketDecription;
    }

    public void setTicketDecription(String ticketDecription) {
        this.ticketDecription = ticketDecription;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public int getMax_ticket_perhead() {
        return max_ticket_perhead;
    }

    public void setMax_ticket_perhead(int max_ticket_perhead) {
        this.max_ticket_perhead = max_ticket_perhead;
    }

    public String getTicket_status() {
        return ticket_status;
    }

    public void setTicket_status(String ticket_status) {
        this.ticket_status = ticket_status;
    }

    public String getClass_count() {
        return class_count;
    }

    public void setClass_count(String class_count) {
        this.class_count = class_count;
    }

    public String getEvent_time() {
        return event_time;
    }

    public void setEvent_time(String event_time) {
        this.event_time = event_time;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getClass_time() {
        return class_time;
    }

    public void setClass_time(String class_time) {
        this.class_time = class_time;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }
}
