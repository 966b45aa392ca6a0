/*
 * Holds one ticket entry as Gson maps it from JSON, with each field bound to a snake_case key by
 * its SerializedName annotation. Every field carries Expose, so each one is kept even when the
 * Gson instance is built with excludeFieldsWithoutExposeAnnotation. Values are stored exactly as
 * received. Apart from the ticket id, all of them are Strings, so no date, number or flag parsing
 * happens here and callers must convert them. Getters and setters read and write the fields
 * directly, with no checks.
 */
package com.prinotix.network_manager.entities.get_Events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TicketDatum {


    /**
     * Boxed Integer rather than int, so a missing or JSON null ticket_id stays null instead of
     * turning into zero. A value that Gson cannot read as an integer makes it throw during
     * parsing.
     */
    @Expose
    @SerializedName("ticket_id")
    private Integer ticketId;
    @Expose
    @SerializedName("ticket_text")
    private String ticketText;
    @Expose
    @SerializedName("category")
    private String category;


    /**
     * The date and the time arrive as separate strings, so a caller has to join reg_last_date with
     * reg_last_time to get one moment. The same pairing applies to the start and end fields below.
     */
    @Expose
    @SerializedName("reg_last_date")
    private String regLastDate;
    @Expose
    @SerializedName("reg_last_time")
    private String regLastTime;
    @Expose
    @SerializedName("start_date")
    private String startDate;
    @Expose
    @SerializedName("start_time")
    private String startTime;
    @Expose
    @SerializedName("end_date")
    private String endDate;
    @Expose
    @SerializedName("end_time")
    private String endTime;
    /**
     * price is a String, so any arithmetic needs parsing first. The currency is carried in its own
     * field, and nothing in this class ties the two together.
     */
    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("currency")
    private String currency;

    /**
     * total_tickets and sold are counts kept as Strings, so compare them only after numeric
     * conversion. Compared as text, "100" sorts before "99", which would make a full event look as
     * if it had room left.
     */
    @Expose
    @SerializedName("total_tickets")
    private String totalTickets;
    @Expose
    @SerializedName("sold")
    private String sold;
    /**
     * sold_out is stored next to sold and total_tickets but is not derived from them, so the three
     * can disagree if the JSON carries inconsistent values.
     */
    @Expose
    @SerializedName("sold_out")
    private String soldOut;
    @Expose
    @SerializedName("fees")
    private String fees;
    @Expose
    @SerializedName("max_per_person")
    private String maxPerPerson;
    @Expose
    @SerializedName("status")
    private String status;

    /**
     * The enable_ fields are raw strings. This class does not turn them into booleans, so the
     * caller decides which values count as enabled, and a missing key leaves the field null.
     */
    @Expose
    @SerializedName("enable_name")
    private String enableName;
    @Expose
    @SerializedName("enable_age")
    private String enableAge;
    @Expose
    @SerializedName("enable_email")
    private String enableEmail;
    @Expose
    @SerializedName("enable_mobile")
    private String enableMobile;


    /**
     * Returns null when ticket_id was absent or null in the JSON, so unboxing the result to int
     * without a check throws NullPointerException.
     */
    public Integer getTicketId() {
        return ticketId;
    }

    public void setTicketId(Integer ticketId) {
        this.ticketId = ticketId;
    }

    public String getTicketText() {
        return ticketText;
    }

    public void setTicketText(String ticketText) {
        this.ticketText = ticketText;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getRegLastDate() {
        return regLastDate;
    }

    public void setRegLastDate(String regLastDate) {
        this.regLastDate = regLastDate;
    }

    public String getRegLastTime() {
        return regLastTime;
    }

    public void setRegLastTime(String regLastTime) {
        this.regLastTime = regLastTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getTotalTickets() {
        return totalTickets;
    }

    public void setTotalTickets(String totalTickets) {
        this.totalTickets = totalTickets;
    }

    public String getSold() {
        return sold;
    }

    public void setSold(String sold) {
        this.sold = sold;
    }

    public String getSoldOut() {
        return soldOut;
    }

    public void setSoldOut(String soldOut) {
        this.soldOut = soldOut;
    }

    public String getFees() {
        return fees;
    }

    public void setFees(String fees) {
        this.fees = fees;
    }

    public String getMaxPerPerson() {
        return maxPerPerson;
    }

    public void setMaxPerPerson(String maxPerPerson) {
        this.maxPerPerson = maxPerPerson;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEnableName() {
        return enableName;
    }

    public void setEnableName(String enableName) {
        this.enableName = enableName;
    }

    public String getEnableAge() {
        return enableAge;
    }

    public void setEnableAge(String enableAge) {
        this.enableAge = enableAge;
    }

    public String getEnableEmail() {
        return enableEmail;
    }

    public void setEnableEmail(String enableEmail) {
        this.enableEmail = enableEmail;
    }

    public String getEnableMobile() {
        return enableMobile;
    }

    public void setEnableMobile(String enableMobile) {
        this.enableMobile = enableMobile;
    }
}
