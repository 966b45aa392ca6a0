/*
 * Holds one event's details as a plain bean: event naming and place, date and time, ticket and
 * attendance flags, price fields, sponsorship and speaker lists. Every field has a getter and
 * setter that read or write it directly with no checks or conversion. The fields are
 * package-private, so code in the same package can also read and write them without going through
 * the accessors.
 */
package com.prinotix.viewpager;

import java.util.ArrayList;

public class BannerDatas {


    /**
     * Most values are kept as strings exactly as set, so any parsing of dates, times, amounts or
     * coordinates is left to the code that reads them.
     */
    String event_name;
    /**
     * A primitive int, so it reads 0 until it is set.
     */
    int event_number;
    String event_venue;
    String event_summary;
    String event_time;
    String event_date;
    String event_id;
    String image_url;
    String event_location;
    String ticket_uri;
    String locationId;
    String geo_lan;
    String geo_lon;
    String attend_status;
    String chkdinTicket;
    ArrayList<String> speaker_desig;
    ArrayList<String> speaker_name;
    ArrayList<String> speaker_photo;
    String speaker_title;
    /**
     * Boxed Boolean, so getHasSpeaker returns null, not false, until a value is set, and unboxing
     * that null throws.
     */
    Boolean hasSpeaker;
    /**
     * Stored apart from the speaker lists; nothing here keeps it equal to their sizes, so callers
     * must set both.
     */
    int speakerCount;
    String city_name;

    String currency;
    String eventOffer;
    String minAmount;


    /**
     * These flags are strings rather than booleans, so a caller compares them against whatever
     * text the source supplied.
     */
    String isAttend;
    String isLive;
    String isRegister;


    /**
     * Boxed like hasSpeaker, so getSponsered also returns null until it is set.
     */
    Boolean sponsered;

    public String getIsAttend() {
        return isAttend;
    }

    public void setIsAttend(String isAttend) {
        this.isAttend = isAttend;
    }

    public String getIsLive() {
        return isLive;
    }

    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }

    public String getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(String isRegister) {
        this.isRegister = isRegister;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getEventOffer() {
        return eventOffer;
    }

    public void setEventOffer(String eventOffer) {
        this.eventOffer = eventOffer;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    /**
     * Returns the stored Boolean itself, which may be null.
     */
    public Boolean getSponsered() {
        return sponsered;
    }

    public void setSponsered(Boolean sponsered) {
        this.sponsered = sponsered;
    }

    public int getSpeakerCount() {
        return speakerCount;
    }

    public void setSpeakerCount(int speakerCount) {
        this.speakerCount = speakerCount;
    }

    /**
     * Returns the stored list reference itself, so changes made through it by a caller show up in
     * this object.
     */
    public ArrayList<String> getSpeaker_desig() {
        return speaker_desig;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list by the caller are seen here
     * too.
     */
    public void setSpeaker_desig(ArrayList<String> speaker_desig) {
        this.speaker_desig = speaker_desig;
    }

    public ArrayList<String> getSpeaker_name() {
        return speaker_name;
    }

    public void setSpeaker_name(ArrayList<String> speaker_name) {
        this.speaker_name = speaker_name;
    }

    public ArrayList<String> getSpeaker_photo() {
        return speaker_photo;
    }

    public void setSpeaker_photo(ArrayList<String> speaker_photo) {
        this.speaker_photo = speaker_photo;
    }

    public String getSpeaker_title() {
        return speaker_title;
    }

    public void setSpeaker_title(String speaker_title) {
        this.speaker_title = speaker_title;
    }

    public Boolean getHasSpeaker() {
        return hasSpeaker;
    }

    public void setHasSpeaker(Boolean hasSpeaker) {
        this.hasSpeaker = hasSpeaker;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getTicket_uri() {
        return ticket_uri;
    }

    public void setTicket_uri(String ticket_uri) {
        this.ticket_uri = ticket_uri;
    }

    public String getChkdinTicket() {
        return chkdinTicket;
    }

    public void setChkdinTicket(String chkdinTicket) {
        this.chkdinTicket = chkdinTicket;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getGeo_lan() {
        return geo_lan;
    }

    public void setGeo_lan(String geo_lan) {
        this.geo_lan = geo_lan;
    }

    public String getGeo_lon() {
        return geo_lon;
    }

    public void setGeo_lon(String geo_lon) {
        this.geo_lon = geo_lon;
    }

    public String getEvent_location() {
        return event_location;
    }

    public String getAttend_status() {
        return attend_status;
    }

    public void setAttend_status(String attend_status) {
        this.attend_status = attend_status;
    }

    public int getEvent_number() {
        return event_number;
    }

    public void setEvent_number(int event_number) {
        this.event_number = event_number;
    }

    /**
     * Writes the same field that getEvent_location reads.
     */
    public void setEvent_location(String event_location) {
        this.event_location = event_location;
    }

    public String getEvent_summary() {
        return event_summary;
    }

    public void setEvent_summary(String event_summary) {
        this.event_summary = event_summary;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getEvent_venue() {
        return event_venue;
    }

    public void setEvent_venue(String event_venue) {
        this.event_venue = event_venue;
    }

    public String getEvent_time() {
        return event_time;
    }

    public void setEvent_time(String event_time) {
        this.event_time = event_time;
    }

    public String getEvent_date() {
        return event_date;
    }

    public void setEvent_date(String event_date) {
        this.event_date = event_date;
    }




}
