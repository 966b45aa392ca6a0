/*
 * Holds the details of one event as decoded from a JSON response by Gson, which fills each field
 * from the key named in its @SerializedName, and lets the object travel between Android components
 * as a Parcelable. The getters and setters only read and write fields, with no checks or
 * conversions, so a key missing from the response shows up as null. Parcel transport is narrower
 * than the JSON shape. writeToParcel and the Parcel constructor move 43 String fields in one fixed
 * order, and every other field (lists, numbers, Booleans, nested objects, the show_* flags,
 * eventLogo and isAnnouncements) is null on the receiving side.
 */
package com.prinotix.network_manager.entities.get_SingleEvent;

import android.os.Parcel;
import android.os.Parcelable;

import com.prinotix.network_manager.entities.get_Events.EventAds;
import com.prinotix.network_manager.entities.get_single_event_new.TicketCategory;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Only a protected Parcel constructor is declared, so there is no public way to build a Message by
 * hand. Instances come either from Gson, which sets fields by reflection, or from CREATOR when
 * unparceling.
 */
public class Message implements Parcelable {

    @SerializedName("ticket_categories")
    @Expose
    private List<TicketCategory> ticketCategories = null;
    /**
     * Like the other list fields, this stays null when the response omits the key, so callers must
     * check for null before iterating. It is not written to a Parcel.
     */
    @SerializedName("downloads")
    @Expose
    private List<DownloadDatum> downloads = null;
    /**
     * EventAds comes from the get_Events package and TicketCategory from get_single_event_new.
     * This model shares element types with those responses rather than declaring its own.
     */
    @SerializedName("ads")
    @Expose
    private List<EventAds> ads = null;

    /**
     * The Java name galleryList differs from the JSON key gallery. Code outside this class should
     * use the getter and setter names, not the key.
     */
    @SerializedName("gallery")
    @Expose
    private List<GalleryDatum> galleryList = null;

    /**
     * The show_* values are kept as raw Strings exactly as the server sends them. Nothing here
     * turns them into booleans, so any comparison happens in the caller.
     */
    @SerializedName("show_downloads")
    @Expose
    private String showDownload;

    @SerializedName("event_logo")
    @Expose
    private String eventLogo;

    @SerializedName("is_announcements")
    @Expose
    private String isAnnouncements;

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

    /**
     * The key is spelled show_twetline, and it must match the server's spelling to bind. It is a
     * separate field from tweetline, whose key is "tweetline".
     */
    @SerializedName("show_twetline")
    @Expose
    private String showTwetline;

    @SerializedName("show_tab1")
    @Expose
    private String showTab1;

    @SerializedName("show_tab2")
    @Expose
    private String showTab2;

    /**
     * None of the display flags from show_downloads through show_gallery are parceled. A Message
     * rebuilt from a Parcel returns null for all of them.
     */
    @SerializedName("show_gallery")
    @Expose
    private String showGallery;

    public String getShowGallery() {
        return showGallery;
    }


    /**
     * Returns the stored list reference itself. A caller that adds or removes items is changing
     * this Message's contents.
     */
    public List<GalleryDatum> getGalleryList() {
        return galleryList;
    }

    public void setGalleryList(List<GalleryDatum> galleryList) {
        this.galleryList = galleryList;
    }

    public void setShowGallery(String showGallery) {
        this.showGallery = showGallery;
    }

    public String getShowDownload() {
        return showDownload;
    }

    public void setShowDownload(String showDownload) {
        this.showDownload = showDownload;
    }

    public String getEventLogo() {
        return eventLogo;
    }

    public void setEventLogo(String eventLogo) {
        this.eventLogo = eventLogo;
    }

    public String getIsAnnouncements() {
        return isAnnouncements;
    }

    public void setIsAnnouncements(String isAnnouncements) {
        this.isAnnouncements = isAnnouncements;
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

    /**
     * Returns the same static CREATOR instance used by the Android framework. It is a plain
     * accessor and gives no separate factory.
     */
    public static Creator<Message> getCREATOR() {
        return CREATOR;
    }

    /**
     * Boxed types let a missing key stay null instead of 0 or false. Auto-unboxing a null id, for
     * example into an int, throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * These Boolean flags have three states: true, false and null when absent. An if on the getter
     * unboxes it, so a null value throws.
     */
    @SerializedName("islive")
    @Expose
    private Boolean islive;
    @SerializedName("isattend")
    @Expose
    private Boolean isattend;
    @SerializedName("isregistered")
    @Expose
    private Boolean isregistered;
    /**
     * is_organizer is decoded as an Integer, not a Boolean. A JSON true or false under this key
     * would not parse into it.
     */
    @SerializedName("is_organizer")
    @Expose
    private Integer isOrganizer;
    @SerializedName("multiple_currency")
    @Expose
    private Integer multipleCurrency;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("event_offer")
    @Expose
    private String eventOffer;
    @SerializedName("facebookid")
    @Expose
    private String facebookid;
    @SerializedName("favorite")
    @Expose
    private Integer favorite;
    @SerializedName("event_type")
    @Expose
    private String eventType;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("content")
    @Expose
    private String content;
    /**
     * Latitude and longitude are Strings. They must be parsed before any arithmetic.
     * Double.parseDouble throws NullPointerException on null and NumberFormatException on an empty
     * or non-numeric string.
     */
    @SerializedName("geo_latitude")
    @Expose
    private String geoLatitude;
    @SerializedName("geo_longitude")
    @Expose
    private String geoLongitude;
    @SerializedName("location_id")
    @Expose
    private String locationId;
    @SerializedName("facebook_event_id")
    @Expose
    private String facebookEventId;
    @SerializedName("chkdin_ticket")
    @Expose
    private String chkdinTicket;
    @SerializedName("ticket_uri")
    @Expose
    private String ticketUri;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("fb_event_uri")
    @Expose
    private String fbEventUri;
    @SerializedName("event_timezone")
    @Expose
    private String eventTimezone;
    @SerializedName("venue_phone")
    @Expose
    private String venuePhone;
    @SerializedName("organizer_phone")
    @Expose
    private String organizerPhone;
    @SerializedName("venue_email")
    @Expose
    private String venueEmail;
    @SerializedName("venue_website")
    @Expose
    private String venueWebsite;
    @SerializedName("facebook_page")
    @Expose
    private String facebookPage;
    @SerializedName("venue_desc")
    @Expose
    private String venueDesc;
    @SerializedName("venue_name")
    @Expose
    private String venueName;
    @SerializedName("message_status")
    @Expose
    private Integer messageStatus;
    @SerializedName("enquiry_status")
    @Expose
    private Integer enquiryStatus;
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * The start and end values are kept as the server's text. Any ordering or date parsing is left
     * to callers, and nothing here checks that the start falls before the end.
     */
    @SerializedName("event_starts_sort_field")
    @Expose
    private String eventStartsSortField;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    @SerializedName("event_starts")
    @Expose
    private String eventStarts;
    @SerializedName("event_ends")
    @Expose
    private String eventEnds;
    @SerializedName("fb_pageid")
    @Expose
    private String fbPageid;
    @SerializedName("street")
    @Expose
    private String street;
    @SerializedName("fb_photo")
    @Expose
    private String fbPhoto;
    /**
     * distance is the only Double field. It is not parceled, so it is null after a trip through a
     * Parcel.
     */
    @SerializedName("distance")
    @Expose
    private Double distance;
    @SerializedName("attend")
    @Expose
    private String attend;
    @SerializedName("category")
    @Expose
    private String category;
    /**
     * Agenda, Speakers, Tabone, Tabtwo and Organizers are nested JSON objects decoded into their
     * own model types. None of them is written to a Parcel.
     */
    @SerializedName("agenda")
    @Expose
    private Agenda agenda;
    @SerializedName("speakers")
    @Expose
    private Speakers speakers;
    @SerializedName("tabone")
    @Expose
    private Tabone tabone;
    @SerializedName("tabtwo")
    @Expose
    private Tabtwo tabtwo;
    @SerializedName("terms_and_conditions")
    @Expose
    private String termsAndConditions;
    @SerializedName("tweetline")
    @Expose
    private String tweetline;
    @SerializedName("organizers")
    @Expose
    private Organizers organizers;
    @SerializedName("sponsored")
    @Expose
    private String sponsored;
    @SerializedName("app_visibility")
    @Expose
    private String appVisibility;
    @SerializedName("web_visibility")
    @Expose
    private String webVisibility;
    @SerializedName("poll_status")
    @Expose
    private String pollStatus;
    @SerializedName("event_min_amount")
    @Expose
    private String eventMinAmount;
    @SerializedName("pre_networking")
    @Expose
    private String preNetworking;

    /**
     * The list fields ticket_data, attendees and layout_details start as null. They become
     * non-null only when the JSON holds the key with a value.
     */
    @SerializedName("ticket_data")
    @Expose
    private List<TicketDatum> ticketData = null;

    @SerializedName("attendees")
    @Expose
    private List<Attendee> attendees = null;

    @SerializedName("layout_details")
    @Expose
    private List<LayoutDetail> layoutDetails = null;

    /**
     * layoutStatus is an Integer, while layoutMapPhotoUrl is a String. Only the URL is parceled.
     */
    @SerializedName("layout_status")
    @Expose
    private Integer layoutStatus;
    @SerializedName("layout_map_photo_url")
    @Expose
    private String layoutMapPhotoUrl;

    @SerializedName("attendee_status")
    @Expose
    private Integer attendeeStatus;


    /**
     * Parcel data carries no field names, only a sequence of values. This constructor must read
     * strings in exactly the order writeToParcel writes them. If one read is moved or dropped,
     * every later field takes its neighbour's value: for example, skipping currency would put the
     * eventOffer text into currency. A new parceled field has to be added at the same position in
     * both methods. Fields not read here keep their default null.
     */
    protected Message(Parcel in) {
        currency = in.readString();
        eventOffer = in.readString();
        facebookid = in.readString();
        eventType = in.readString();
        location = in.readString();
        title = in.readString();
        content = in.readString();
        geoLatitude = in.readString();
        geoLongitude = in.readString();
        locationId = in.readString();
        facebookEventId = in.readString();
        chkdinTicket = in.readString();
        ticketUri = in.readString();
        imageUrl = in.readString();
        fbEventUri = in.readString();
        eventTimezone = in.readString();
        venuePhone = in.readString();
        organizerPhone = in.readString();
        venueEmail = in.readString();
        venueWebsite = in.readString();
        facebookPage = in.readString();
        venueDesc = in.readString();
        venueName = in.readString();
        city = in.readString();
        eventStartsSortField = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        eventStarts = in.readString();
        eventEnds = in.readString();
        fbPageid = in.readString();
        street = in.readString();
        fbPhoto = in.readString();
        attend = in.readString();
        category = in.readString();
        layoutMapPhotoUrl = in.readString();
        termsAndConditions = in.readString();
        tweetline = in.readString();
        sponsored = in.readString();
        appVisibility = in.readString();
        webVisibility = in.readString();
        pollStatus = in.readString();
        eventMinAmount = in.readString();
        preNetworking = in.readString();
    }

    /**
     * Android finds the unparceling factory through a public static final field that must be named
     * CREATOR. Renaming or hiding it makes unparceling fail at runtime.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which is the only place the read order is
            // defined.
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            // Returns an array of the given length with every slot null. The framework fills it
            // when reading a typed array.
            return new Message[size];
        }
    };

    /**
     * Returns the stored list or null. There is no defensive copy in either direction.
     */
    public List<TicketCategory> getTicketCategories() {
        return ticketCategories;
    }

    public void setTicketCategories(List<TicketCategory> ticketCategories) {
        this.ticketCategories = ticketCategories;
    }

    public List<DownloadDatum> getDownloads() {
        return downloads;
    }

    public void setDownloads(List<DownloadDatum> downloads) {
        this.downloads = downloads;
    }

    public List<EventAds> getAds() {
        return ads;
    }

    public void setAds(List<EventAds> ads) {
        this.ads = ads;
    }

    public String getPollStatus() {
        return pollStatus;
    }

    public void setPollStatus(String pollStatus) {
        this.pollStatus = pollStatus;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * getIslive, getIsattend and getIsregistered can all return null when the key was absent.
     */
    public Boolean getIslive() {
        return islive;
    }

    public void setIslive(Boolean islive) {
        this.islive = islive;
    }

    public Boolean getIsattend() {
        return isattend;
    }

    public void setIsattend(Boolean isattend) {
        this.isattend = isattend;
    }

    public Boolean getIsregistered() {
        return isregistered;
    }

    public void setIsregistered(Boolean isregistered) {
        this.isregistered = isregistered;
    }

    /**
     * Returns the raw Integer. Any test such as comparing with 1 belongs to the caller, and a null
     * value must be handled before unboxing.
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

    public String getEventOffer() {
        return eventOffer;
    }

    public void setEventOffer(String eventOffer) {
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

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
     * ticketData is decoded from ticket_data but is not parceled. A Message received through an
     * Intent returns null here.
     */
    public List<TicketDatum> getTicketData() {
        return ticketData;
    }

    public void setTicketData(List<TicketDatum> ticketData) {
        this.ticketData = ticketData;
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

    public String getVenueDesc() {
        return venueDesc;
    }

    public void setVenueDesc(String venueDesc) {
        this.venueDesc = venueDesc;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public Integer getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(Integer messageStatus) {
        this.messageStatus = messageStatus;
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
     * Null when the key was missing, and always null after unparceling.
     */
    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getAttend() {
        return attend;
    }

    public void setAttend(String attend) {
        this.attend = attend;
    }

    /**
     * attendeeStatus and the attendees list come from separate keys. Nothing here keeps them
     * consistent with each other.
     */
    public Integer getAttendeeStatus() {
        return attendeeStatus;
    }

    public void setAttendeeStatus(Integer attendeeStatus) {
        this.attendeeStatus = attendeeStatus;
    }


    public List<Attendee> getAttendees() {
        return attendees;
    }

    public void setAttendees(List<Attendee> attendees) {
        this.attendees = attendees;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Integer getLayoutStatus() {
        return layoutStatus;
    }

    public void setLayoutStatus(Integer layoutStatus) {
        this.layoutStatus = layoutStatus;
    }

    public String getLayoutMapPhotoUrl() {
        return layoutMapPhotoUrl;
    }

    public void setLayoutMapPhotoUrl(String layoutMapPhotoUrl) {
        this.layoutMapPhotoUrl = layoutMapPhotoUrl;
    }

    public List<LayoutDetail> getLayoutDetails() {
        return layoutDetails;
    }

    public void setLayoutDetails(List<LayoutDetail> layoutDetails) {
        this.layoutDetails = layoutDetails;
    }

    public Speakers getSpeakers() {
        return speakers;
    }

    public void setSpeakers(Speakers speakers) {
        this.speakers = speakers;
    }

    public Agenda getAgenda() {
        return agenda;
    }

    public void setAgenda(Agenda agenda) {
        this.agenda = agenda;
    }

    public Tabone getTabone() {
        return tabone;
    }

    public void setTabone(Tabone tabone) {
        this.tabone = tabone;
    }

    public Tabtwo getTabtwo() {
        return tabtwo;
    }

    public void setTabtwo(Tabtwo tabtwo) {
        this.tabtwo = tabtwo;
    }


    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public void setTermsAndConditions(String termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public String getTweetline() {
        return tweetline;
    }

    public void setTweetline(String tweetline) {
        this.tweetline = tweetline;
    }

    public Organizers getOrganizers() {
        return organizers;
    }

    public void setOrganizers(Organizers organizers) {
        this.organizers = organizers;
    }

    public String getSponsored() {
        return sponsored;
    }

    public void setSponsored(String sponsored) {
        this.sponsored = sponsored;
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

    public String getEventMinAmount() {
        return eventMinAmount;
    }

    public void setEventMinAmount(String eventMinAmount) {
        this.eventMinAmount = eventMinAmount;
    }

    public String getPreNetworking() {
        return preNetworking;
    }

    public void setPreNetworking(String preNetworking) {
        this.preNetworking = preNetworking;
    }

    /**
     * Returns 0 because no parceled value is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 43 parceled String fields in a fixed order that the Parcel constructor mirrors.
     * writeString accepts null, and readString gives it back as null, so absent values survive the
     * round trip. The flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(currency);
        dest.writeString(eventOffer);
        dest.writeString(facebookid);
        dest.writeString(eventType);
        dest.writeString(location);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(geoLatitude);
        dest.writeString(geoLongitude);
        dest.writeString(locationId);
        dest.writeString(facebookEventId);
        dest.writeString(chkdinTicket);
        dest.writeString(ticketUri);
        dest.writeString(imageUrl);
        dest.writeString(fbEventUri);
        dest.writeString(eventTimezone);
        dest.writeString(venuePhone);
        dest.writeString(organizerPhone);
        dest.writeString(venueEmail);
        dest.writeString(venueWebsite);
        dest.writeString(facebookPage);
        dest.writeString(venueDesc);
        dest.writeString(venueName);
        dest.writeString(city);
        dest.writeString(eventStartsSortField);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(eventStarts);
        dest.writeString(eventEnds);
        dest.writeString(fbPageid);
        dest.writeString(street);
        dest.writeString(fbPhoto);
        dest.writeString(attend);
        dest.writeString(category);
        // layoutMapPhotoUrl sits between category and termsAndConditions here, out of declaration
        // order. It is at the same spot in the constructor, which is what keeps the values
        // aligned.
        dest.writeString(layoutMapPhotoUrl);
        dest.writeString(termsAndConditions);
        dest.writeString(tweetline);
        dest.writeString(sponsored);
        dest.writeString(appVisibility);
        dest.writeString(webVisibility);
        dest.writeString(pollStatus);
        dest.writeString(eventMinAmount);
        // preNetworking is the last value written and the last read. New parceled fields are
        // easiest to keep aligned by appending them after it in both methods.
        dest.writeString(preNetworking);
    }
}
