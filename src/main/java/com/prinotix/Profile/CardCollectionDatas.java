/*
 * A mutable holder of seven string fields, each with a getter and a setter and also reachable
 * directly from this package. Nothing is checked, so null, empty or malformed email and phone
 * values pass through as given.
 */
package com.prinotix.Profile;

/**
 * One business card in the collection; cardId is the user id of the card's owner.
 */
public class CardCollectionDatas {
    /**
     * Fields start null, so a card read before its setters run reports null for each value.
     */
    String cardId;
    String card_name;
    String card_company;
    String card_designation;
    String card_email;
    /**
     * Stored as a string, so leading zeros and a leading plus sign are kept exactly as given.
     */
    String card_mobno;
    String photoUrl;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getCard_company() {
        return card_company;
    }

    public void setCard_company(String card_company) {
        this.card_company = card_company;
    }

    public String getCard_designation() {
        return card_designation;
    }

    public void setCard_designation(String card_designation) {
        this.card_designation = card_designation;
    }

    public String getCard_email() {
        return card_email;
    }

    public void setCard_email(String card_email) {
        this.card_email = card_email;
    }

    public String getCard_mobno() {
        return card_mobno;
    }

    public void setCard_mobno(String card_mobno) {
        this.card_mobno = card_mobno;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
