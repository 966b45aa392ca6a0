/*
 * Holds one ticket option of an event as Gson maps it from JSON: sale start and end dates and
 * times, price and currency, stock counts, per-person limits, which attendee fields to collect,
 * registration deadline and a list of questions. Every JSON value except ticket_id is kept as a
 * String exactly as received, so callers parse numbers and flags themselves. Three fields,
 * ticketUser, nickName and selectedTicket, have neither @Expose nor @SerializedName, so Gson maps
 * them by their Java field names, or skips them when it is built to require @Expose. The getters
 * and setters only read and write fields and never check or convert a value.
 */
package com.prinotix.network_manager.entities.get_SingleEvent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, including the questions and ticketUser
 * lists, so their element types must also be Serializable for writeObject to succeed.
 */
public class TicketDatum implements Serializable {

    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    @SerializedName("end_time")
    @Expose
    private String endTime;

    /**
     * Kept as text, so any arithmetic needs parsing first, and a null or non-numeric value makes
     * Integer.parseInt or Double.parseDouble throw.
     */
    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("currency")
    @Expose
    private String currency;

    /**
     * totalTickets and sold are strings too, so a remaining count such as 100 minus 40 giving 60
     * exists only after the caller parses both.
     */
    @SerializedName("total_tickets")
    @Expose
    private String totalTickets;
    @SerializedName("sold")
    @Expose
    private String sold;
    /**
     * soldOut is stored on its own, and nothing in this class derives it from sold and
     * totalTickets.
     */
    @SerializedName("sold_out")
    @Expose
    private String soldOut;
    @SerializedName("fees")
    @Expose
    private String fees;
    @SerializedName("min_per_person")
    @Expose
    private String minPerPerson;
    @SerializedName("max_per_person")
    @Expose
    private String maxPerPerson;

    /**
     * The enable_* values stay strings and come back unchanged from their getters, and this class
     * never turns them into booleans.
     */
    @SerializedName("enable_name")
    @Expose
    private String enableName;
    @SerializedName("enable_age")
    @Expose
    private String enableAge;
    @SerializedName("enable_email")
    @Expose
    private String enableEmail;
    @SerializedName("enable_mobile")
    @Expose
    private String enableMobile;
    /**
     * Starts null and stays null when the JSON has no questions key, so callers must null-check
     * before iterating.
     */
    @SerializedName("questions")
    @Expose
    private List<Question> questions = null;

    /**
     * These accessors come before the fields they use, which Java allows because a method body may
     * refer to a field declared later in the class.
     */
    public String getTicketCatagory() {
        return ticketCatagory;
    }

    public void setTicketCatagory(String ticketCatagory) {
        this.ticketCatagory = ticketCatagory;
    }

    public String getTicketCatagoryName() {
        return ticketCatagoryName;
    }

    public void setTicketCatagoryName(String ticketCatagoryName) {
        this.ticketCatagoryName = ticketCatagoryName;
    }

    @SerializedName("ticket_category")
    @Expose
    private String ticketCatagory;
    @SerializedName("ticket_category_name")
    @Expose
    private String ticketCatagoryName;

    /**
     * No annotations, so with default Gson settings a JSON key named ticketUser fills it, and
     * otherwise it holds only what setTicketUser stores.
     */
    private List<TicketDatausers> ticketUser;

    @SerializedName("status")
    @Expose
    private String status;


    public List<TicketDatausers> getTicketUser() {
        return ticketUser;
    }

    public void setTicketUser(List<TicketDatausers> ticketUser) {
        this.ticketUser = ticketUser;
    }



    /**
     * Like ticketUser, nickName has no annotations, so its JSON key, if any, is the field name
     * itself.
     */
    private String nickName;
    /**
     * Boxed Integer, so a missing ticket_id leaves null rather than 0, and unboxing it into an int
     * throws NullPointerException.
     */
    @SerializedName("ticket_id")
    @Expose
    private Integer ticketId;
    @SerializedName("ticket_text")
    @Expose
    private String ticketText;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("reg_last_date")
    @Expose
    private String regLastDate;
    @SerializedName("reg_last_time")
    @Expose
    private String regLastTime;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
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

    public String getMinPerPerson() {
        return minPerPerson;
    }

    public void setMinPerPerson(String minPerPerson) {
        this.minPerPerson = minPerPerson;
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

    public List<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }


    public int selectedTicket;


    public int getSelectedTicket() {
        return selectedTicket;
    }

    public void setSelectedTicket(int selectedTicket) {
        this.selectedTicket = selectedTicket;
    }

}
