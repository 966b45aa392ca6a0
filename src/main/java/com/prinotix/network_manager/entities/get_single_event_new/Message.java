/*
 * Holds a single record decoded by Gson from a JSON object, with one private field per JSON key,
 * and exposes it through plain getter and setter pairs. Gson fills the fields reflectively using
 * the @SerializedName keys, so the key strings decide which value lands where, not the Java field
 * names. Nested JSON objects and arrays are passed to the TimeStatus, Organizers, TimeData,
 * TabDatum, TicketCategory and Ad types, while two arrays stay as untyped List<Object>. No method
 * validates, converts or derives anything, so there is no required call order and no state beyond
 * the fields. A key missing from the JSON simply leaves its field null.
 */
package com.prinotix.network_manager.entities.get_single_event_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class implements Serializable, an instance can go through Java serialization.
 * Writing it succeeds only if every non-null field value is serializable at runtime, including the
 * nested TimeStatus, Organizers and TimeData objects and each list element; otherwise
 * NotSerializableException is thrown. A new field of another nested type carries the same
 * requirement.
 */
public class Message implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("event_type")
    @Expose
    private String eventType;
    @SerializedName("facebook_event_id")
    @Expose
    private String facebookEventId;
    /**
     * Flags like this one are typed String, so callers must compare text. Gson's String adapter
     * also accepts a JSON number or boolean here, turning 1 into "1" and true into "true". The
     * same flag can therefore arrive in either form without a parse error, and callers may see
     * both spellings.
     */
    @SerializedName("is_button")
    @Expose
    private String isButton;
    @SerializedName("islive")
    @Expose
    private String islive;
    @SerializedName("isattend")
    @Expose
    private String isattend;
    @SerializedName("is_my_connects")
    @Expose
    private String isMyConnects;
    @SerializedName("venue_email")
    @Expose
    private String venueEmail;
    @SerializedName("venue_website")
    @Expose
    private String venueWebsite;
    @SerializedName("facebook_page")
    @Expose
    private String facebookPage;
    @SerializedName("show_downloads")
    @Expose
    private String showDownloads;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("venue_name")
    @Expose
    private String venueName;
    @SerializedName("location_id")
    @Expose
    private String locationId;
    @SerializedName("chkdin_ticket")
    @Expose
    private String chkdinTicket;
    @SerializedName("ticket_uri")
    @Expose
    private String ticketUri;
    @SerializedName("isregistered")
    @Expose
    private String isregistered;
    @SerializedName("event_logo")
    @Expose
    private String eventLogo;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("fb_event_uri")
    @Expose
    private String fbEventUri;
    /**
     * This field is an object rather than a flag, so callers must null-check it before reading its
     * members; it stays null when time_status is absent or JSON null.
     */
    @SerializedName("time_status")
    @Expose
    private TimeStatus timeStatus;
    @SerializedName("event_timezone")
    @Expose
    private String eventTimezone;
    @SerializedName("organizer_phone")
    @Expose
    private String organizerPhone;
    @SerializedName("venue_phone")
    @Expose
    private String venuePhone;
    @SerializedName("fb_pageid")
    @Expose
    private String fbPageid;
    @SerializedName("is_announcements")
    @Expose
    private String isAnnouncements;
    @SerializedName("sponsored")
    @Expose
    private String sponsored;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("street")
    @Expose
    private String street;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    /**
     * Unlike the text flags, favorite is numeric. Gson accepts 1 or a quoted "1" here, but a
     * non-numeric string such as "no", or a fraction such as 1.5, makes the whole parse fail with
     * JsonSyntaxException.
     */
    @SerializedName("favorite")
    @Expose
    private Integer favorite;
    @SerializedName("event_starts")
    @Expose
    private String eventStarts;
    @SerializedName("layout_status")
    @Expose
    private String layoutStatus;
    @SerializedName("facebookid")
    @Expose
    private String facebookid;
    /**
     * Coordinates are stored as text. Turning them into numbers, for example with
     * Double.parseDouble, throws NumberFormatException on non-numeric text and
     * NullPointerException when the key was absent.
     */
    @SerializedName("geo_latitude")
    @Expose
    private String geoLatitude;
    @SerializedName("geo_longitude")
    @Expose
    private String geoLongitude;
    @SerializedName("event_ends")
    @Expose
    private String eventEnds;
    @SerializedName("category")
    @Expose
    private String category;
    /**
     * With no element type, Gson builds the elements generically: JSON objects become Maps with
     * String keys, arrays become Lists, and every JSON number becomes a Double, so {"n":3} arrives
     * as a map whose n is 3.0. The explicit null initializer matches the default, so an absent key
     * leaves null, not an empty list.
     */
    @SerializedName("announcements")
    @Expose
    private List<Object> announcements = null;
    @SerializedName("attendee_status")
    @Expose
    private Integer attendeeStatus;
    @SerializedName("attend")
    @Expose
    private String attend;
    @SerializedName("is_organizer")
    @Expose
    private Integer isOrganizer;
    /**
     * Holds one Organizers object decoded from the organizers key, not a list. It is null when the
     * key is absent.
     */
    @SerializedName("organizers")
    @Expose
    private Organizers organizers;
    /**
     * This is the only floating-point field, and Gson reads any JSON number into it, so 12 arrives
     * as 12.0.
     */
    @SerializedName("distance")
    @Expose
    private Double distance;
    @SerializedName("event_starts_sort_field")
    @Expose
    private String eventStartsSortField;
    @SerializedName("positions")
    @Expose
    private String positions;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("show_about")
    @Expose
    private String showAbout;
    @SerializedName("show_venue")
    @Expose
    private String showVenue;
    @SerializedName("show_agenda")
    @Expose
    private String showAgenda;
    @SerializedName("show_speakers")
    @Expose
    private String showSpeakers;
    @SerializedName("show_attendee")
    @Expose
    private String showAttendee;
    @SerializedName("show_poll")
    @Expose
    private String showPoll;
    @SerializedName("show_tc")
    @Expose
    private String showTc;
    @SerializedName("show_timeline")
    @Expose
    private String showTimeline;
    @SerializedName("show_gallery")
    @Expose
    private String showGallery;
    @SerializedName("show_twetline")
    @Expose
    private String showTwetline;
    @SerializedName("show_tab1")
    @Expose
    private String showTab1;
    @SerializedName("show_tab2")
    @Expose
    private String showTab2;
    @SerializedName("event_offer")
    @Expose
    private Integer eventOffer;
    @SerializedName("app_visibility")
    @Expose
    private String appVisibility;
    @SerializedName("web_visibility")
    @Expose
    private String webVisibility;
    @SerializedName("pre_networking")
    @Expose
    private String preNetworking;
    /**
     * multiple_currency is numeric while currency is text, and nothing here ties the two together.
     * Any consistency between them is whatever the JSON carried.
     */
    @SerializedName("multiple_currency")
    @Expose
    private Integer multipleCurrency;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("entry_exit")
    @Expose
    private String entryExit;
    @SerializedName("poll_status")
    @Expose
    private String pollStatus;
    @SerializedName("enquiry_status")
    @Expose
    private Integer enquiryStatus;
    @SerializedName("message_status")
    @Expose
    private Integer messageStatus;
    /**
     * This list is untyped and is decoded the same generic way as announcements, so its numbers
     * also come back as Double.
     */
    @SerializedName("ticket_data")
    @Expose
    private List<Object> ticketData = null;
    /**
     * The Java name differs from the key, because Gson reads and writes this field under ads_new.
     * Renaming the field or its accessors changes nothing on the wire, but editing the annotation
     * string changes which JSON array is bound.
     */
    @SerializedName("ads_new")
    @Expose
    private List<Ad> ads = null;
    @SerializedName("time_data")
    @Expose
    private TimeData timeData;
    /**
     * Elements decode as TabDatum because the generic type stays in the field signature, which
     * Gson reads through reflection.
     */
    @SerializedName("tab_data")
    @Expose
    private List<TabDatum> tabData = null;
    @SerializedName("event_min_amount")
    @Expose
    private String eventMinAmount;
    @SerializedName("ticket_categories")
    @Expose
    private List<TicketCategory> ticketCategories = null;
    @SerializedName("fb_photo")
    @Expose
    private String fbPhoto;
    /**
     * The field is bound to youtube_channel_uri although the field and its accessors are named
     * youtubeChannel, so getYoutubeChannel() returns whatever that key held.
     */
    @SerializedName("youtube_channel_uri")
    @Expose
    private String youtubeChannel;
    /**
     * The iOS start and end dates are separate raw strings alongside start_time, end_time,
     * event_starts and event_ends. None of these is parsed or cross-checked, so each getter
     * returns only the text of its own key.
     */
    @SerializedName("ios_event_start_date")
    @Expose
    private String iosEventStartDate;
    @SerializedName("ios_event_end_date")
    @Expose
    private String iosEventEndDate;


    /**
     * The amount is returned exactly as received. Arithmetic needs the caller to parse it, for
     * example with new BigDecimal(getEventMinAmount()), which throws NullPointerException on null
     * and NumberFormatException on non-numeric text.
     */
    public String getEventMinAmount() {
        return eventMinAmount;
    }

    public void setEventMinAmount(String eventMinAmount) {
        this.eventMinAmount = eventMinAmount;
    }

    public TimeData getTimeData() {
        return timeData;
    }

    public void setTimeData(TimeData timeData) {
        this.timeData = timeData;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this object's tab data. It is null when tab_data was absent.
     */
    public List<TabDatum> getTabData() {
        return tabData;
    }

    public void setTabData(List<TabDatum> tabData) {
        this.tabData = tabData;
    }


    public String getIosEventStartDate() {
        return iosEventStartDate;
    }

    public void setIosEventStartDate(String iosEventStartDate) {
        this.iosEventStartDate = iosEventStartDate;
    }

    public String getIosEventEndDate() {
        return iosEventEndDate;
    }

    public void setIosEventEndDate(String iosEventEndDate) {
        this.iosEventEndDate = iosEventEndDate;
    }

    public List<TicketCategory> getTicketCategories() {
        return ticketCategories;
    }

    /**
     * Replaces the whole list reference with the argument as given; nothing is copied or checked,
     * so null is accepted.
     */
    public void setTicketCategories(List<TicketCategory> ticketCategories) {
        this.ticketCategories = ticketCategories;
    }

    /**
     * The id is boxed, so compare ids with equals. Using == checks identity and only holds
     * reliably for cached values from -128 to 127, so two ids of 500 can compare unequal.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEntryExit() {
        return entryExit;
    }

    public void setEntryExit(String entryExit) {
        this.entryExit = entryExit;
    }

    public TimeStatus getTimeStatus() {
        return timeStatus;
    }

    public void setTimeStatus(TimeStatus timeStatus) {
        this.timeStatus = timeStatus;
    }

    public String getIsAnnouncements() {
        return isAnnouncements;
    }

    public void setIsAnnouncements(String isAnnouncements) {
        this.isAnnouncements = isAnnouncements;
    }

    /**
     * Elements come back as the generic Gson types described on the field. Callers must cast them,
     * for example to Map, and must treat numbers as Double.
     */
    public List<Object> getAnnouncements() {
        return announcements;
    }

    public void setAnnouncements(List<Object> announcements) {
        this.announcements = announcements;
    }

    public String getShowAbout() {
        return showAbout;
    }

    public void setShowAbout(String showAbout) {
        this.showAbout = showAbout;
    }

    public String getShowVenue() {
        return showVenue;
    }

    public void setShowVenue(String showVenue) {
        this.showVenue = showVenue;
    }

    public String getShowAgenda() {
        return showAgenda;
    }

    public void setShowAgenda(String showAgenda) {
        this.showAgenda = showAgenda;
    }

    public String getShowSpeakers() {
        return showSpeakers;
    }

    public void setShowSpeakers(String showSpeakers) {
        this.showSpeakers = showSpeakers;
    }

    public String getShowAttendee() {
        return showAttendee;
    }

    public void setShowAttendee(String showAttendee) {
        this.showAttendee = showAttendee;
    }

    public String getShowPoll() {
        return showPoll;
    }

    public void setShowPoll(String showPoll) {
        this.showPoll = showPoll;
    }

    public String getShowTc() {
        return showTc;
    }

    public void setShowTc(String showTc) {
        this.showTc = showTc;
    }

    public String getShowTimeline() {
        return showTimeline;
    }

    public void setShowTimeline(String showTimeline) {
        this.showTimeline = showTimeline;
    }

    public String getShowTwetline() {
        return showTwetline;
    }

    public void setShowTwetline(String showTwetline) {
        this.showTwetline = showTwetline;
    }

    public String getShowTab1() {
        return showTab1;
    }

    public void setShowTab1(String showTab1) {
        this.showTab1 = showTab1;
    }

    public String getShowTab2() {
        return showTab2;
    }

    public void setShowTab2(String showTab2) {
        this.showTab2 = showTab2;
    }

    public String getIslive() {
        return islive;
    }

    public void setIslive(String islive) {
        this.islive = islive;
    }

    public String getIsButton() {
        return isButton;
    }

    public void setIsButton(String isButton) {
        this.isButton = isButton;
    }

    public String getIsattend() {
        return isattend;
    }

    public void setIsattend(String isattend) {
        this.isattend = isattend;
    }

    public String getIsMyConnects() {
        return isMyConnects;
    }

    public void setIsMyConnects(String isMyConnects) {
        this.isMyConnects = isMyConnects;
    }

    public String getIsregistered() {
        return isregistered;
    }

    public void setIsregistered(String isregistered) {
        this.isregistered = isregistered;
    }

    public String getPreNetworking() {
        return preNetworking;
    }

    public void setPreNetworking(String preNetworking) {
        this.preNetworking = preNetworking;
    }

    /**
     * Unlike most is-style fields, this one is an Integer. An expression like getIsOrganizer() ==
     * 1 unboxes the value and throws NullPointerException when is_organizer was absent, so check
     * for null first.
     */
    public Integer getIsOrganizer() {
        return isOrganizer;
    }

    public void setIsOrganizer(Integer isOrganizer) {
        this.isOrganizer = isOrganizer;
    }

    public Integer getMultipleCurrency() {
        return multipleCurrency;
    }

    public void setMultipleCurrency(Integer multipleCurrency) {
        this.multipleCurrency = multipleCurrency;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Integer getEventOffer() {
        return eventOffer;
    }

    public void setEventOffer(Integer eventOffer) {
        this.eventOffer = eventOffer;
    }

    public String getFacebookid() {
        return facebookid;
    }

    public void setFacebookid(String facebookid) {
        this.facebookid = facebookid;
    }

    public Integer getFavorite() {
        return favorite;
    }

    public void setFavorite(Integer favorite) {
        this.favorite = favorite;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getFacebookEventId() {
        return facebookEventId;
    }

    public void setFacebookEventId(String facebookEventId) {
        this.facebookEventId = facebookEventId;
    }

    public String getChkdinTicket() {
        return chkdinTicket;
    }

    public void setChkdinTicket(String chkdinTicket) {
        this.chkdinTicket = chkdinTicket;
    }

    public String getTicketUri() {
        return ticketUri;
    }

    public void setTicketUri(String ticketUri) {
        this.ticketUri = ticketUri;
    }

    /**
     * Returns the live list built from ticket_data. A caller that wants to sort or filter it
     * without changing this object should copy it first.
     */
    public List<Object> getTicketData() {
        return ticketData;
    }

    public void setTicketData(List<Object> ticketData) {
        this.ticketData = ticketData;
    }

    public String getEventLogo() {
        return eventLogo;
    }

    public void setEventLogo(String eventLogo) {
        this.eventLogo = eventLogo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFbEventUri() {
        return fbEventUri;
    }

    public void setFbEventUri(String fbEventUri) {
        this.fbEventUri = fbEventUri;
    }

    public String getEventTimezone() {
        return eventTimezone;
    }

    public void setEventTimezone(String eventTimezone) {
        this.eventTimezone = eventTimezone;
    }

    public String getVenuePhone() {
        return venuePhone;
    }

    public void setVenuePhone(String venuePhone) {
        this.venuePhone = venuePhone;
    }

    public String getOrganizerPhone() {
        return organizerPhone;
    }

    public void setOrganizerPhone(String organizerPhone) {
        this.organizerPhone = organizerPhone;
    }

    public String getVenueEmail() {
        return venueEmail;
    }

    public void setVenueEmail(String venueEmail) {
        this.venueEmail = venueEmail;
    }

    public String getVenueWebsite() {
        return venueWebsite;
    }

    public void setVenueWebsite(String venueWebsite) {
        this.venueWebsite = venueWebsite;
    }

    public String getFacebookPage() {
        return facebookPage;
    }

    public void setFacebookPage(String facebookPage) {
        this.facebookPage = facebookPage;
    }

    public Integer getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(Integer messageStatus) {
        this.messageStatus = messageStatus;
    }

    public String getPollStatus() {
        return pollStatus;
    }

    public void setPollStatus(String pollStatus) {
        this.pollStatus = pollStatus;
    }

    public Integer getEnquiryStatus() {
        return enquiryStatus;
    }

    public void setEnquiryStatus(Integer enquiryStatus) {
        this.enquiryStatus = enquiryStatus;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEventStartsSortField() {
        return eventStartsSortField;
    }

    public void setEventStartsSortField(String eventStartsSortField) {
        this.eventStartsSortField = eventStartsSortField;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEventStarts() {
        return eventStarts;
    }

    public void setEventStarts(String eventStarts) {
        this.eventStarts = eventStarts;
    }

    public String getEventEnds() {
        return eventEnds;
    }

    public void setEventEnds(String eventEnds) {
        this.eventEnds = eventEnds;
    }

    public String getFbPageid() {
        return fbPageid;
    }

    public void setFbPageid(String fbPageid) {
        this.fbPageid = fbPageid;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getFbPhoto() {
        return fbPhoto;
    }

    public void setFbPhoto(String fbPhoto) {
        this.fbPhoto = fbPhoto;
    }

    /**
     * This returns null when distance was absent, and assigning the result to a primitive double
     * without a check throws NullPointerException.
     */
    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    /**
     * May return null, so read members of the result only after a null check.
     */
    public Organizers getOrganizers() {
        return organizers;
    }

    public void setOrganizers(Organizers organizers) {
        this.organizers = organizers;
    }


    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLayoutStatus() {
        return layoutStatus;
    }

    public void setLayoutStatus(String layoutStatus) {
        this.layoutStatus = layoutStatus;
    }


    public String getSponsored() {
        return sponsored;
    }

    public void setSponsored(String sponsored) {
        this.sponsored = sponsored;
    }

    /**
     * Returns the list Gson built from ads_new, shared with this object rather than copied.
     */
    public List<Ad> getAds() {
        return ads;
    }

    /**
     * Stores the given reference unchanged, so later changes to the caller's list show up here.
     * Passing null leaves ads unset as if the key were absent. On a later Gson serialization the
     * list is written under ads_new, and under Gson's default settings a null list is left out of
     * the output.
     */
    public void setAds(List<Ad> ads) {
        this.ads = ads;
    }

    public String getShowGallery() {
        return showGallery;
    }

    public void setShowGallery(String showGallery) {
        this.showGallery = showGallery;
    }

    public String getShowDownloads() {
        return showDownloads;
    }

    public void setShowDownloads(String showDownloads) {
        this.showDownloads = showDownloads;
    }

    public String getAppVisibility() {
        return appVisibility;
    }

    public void setAppVisibility(String appVisibility) {
        this.appVisibility = appVisibility;
    }

    public String getWebVisibility() {
        return webVisibility;
    }

    public void setWebVisibility(String webVisibility) {
        this.webVisibility = webVisibility;
    }

    public String getAttend() {
        return attend;
    }

    public void setAttend(String attend) {
        this.attend = attend;
    }

    public Integer getAttendeeStatus() {
        return attendeeStatus;
    }

    public void setAttendeeStatus(Integer attendeeStatus) {
        this.attendeeStatus = attendeeStatus;
    }

    public String getYoutubeChannel() {
        return youtubeChannel;
    }

    public void setYoutubeChannel(String youtubeChannel) {
        this.youtubeChannel = youtubeChannel;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    /**
     * Returns the raw text with no parsing or range check. Latitude and longitude are independent
     * fields, so one can be set while the other is null.
     */
    public String getGeoLatitude() {
        return geoLatitude;
    }

    public void setGeoLatitude(String geoLatitude) {
        this.geoLatitude = geoLatitude;
    }

    public String getGeoLongitude() {
        return geoLongitude;
    }

    public void setGeoLongitude(String geoLongitude) {
        this.geoLongitude = geoLongitude;
    }

    /**
     * positions is held as one String rather than a list, so any structure inside it is left to
     * callers to interpret.
     */
    public String getPositions() {
        return positions;
    }

    public void setPositions(String positions) {
        this.positions = positions;
    }
}
