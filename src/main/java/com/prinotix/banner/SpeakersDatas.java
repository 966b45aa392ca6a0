package com.prinotix.banner;

/**
 * One row of SpeakersAdapter: a speaker or partner with a description and a photo URL.
 */
public class SpeakersDatas {
    private String speakername, description, photo_url;

    public String getSpeakername() {
        return speakername;
    }

    public void setSpeakername(String speakername) {
        this.speakername = speakername;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }
}
