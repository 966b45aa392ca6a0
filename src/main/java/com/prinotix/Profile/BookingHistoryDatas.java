/*
 * A mutable holder whose package-private fields are all strings, counts, dates and status
 * included, with no parsing done here. eventId has a setter but no getter, and booking_status has
 * a getter but no setter.
 */
package com.prinotix.Profile;

/**
 * One booking of the user's ticket history, as BookingHistory reads it from bio/ticket_history.
 */
public class BookingHistoryDatas {
    /**
     * All nine fields start null until their setters run or code in this package assigns them
     * directly.
     */
    String eventId, bookingId, eventName, eventlocation, catagory, ticketCount, date, time, booking_status;

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventlocation() {
        return eventlocation;
    }

    public void setEventlocation(String eventlocation) {
        this.eventlocation = eventlocation;
    }

    public String getCatagory() {
        return catagory;
    }

    public void setCatagory(String catagory) {
        this.catagory = catagory;
    }

    public String getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(String ticketCount) {
        this.ticketCount = ticketCount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * With no setter, this returns null unless code in this package assigns the field directly.
     */
    public String getBooking_status() {
        return booking_status;
    }
}
