/*
 * Maps a flat JSON object onto eleven String fields by exact key, so every value arrives as text
 * and any conversion to a number, flag or version is left to the reader. Keys absent from the
 * reply leave their field null, and unknown keys are ignored.
 */
package com.prinotix.network_manager.entities.app_setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppSettingDatas {

    @SerializedName("addd")
    @Expose
    private String addd;
    @SerializedName("gggg")
    @Expose
    private String gggg;
    @SerializedName("fb_friend_notification_time")
    @Expose
    private String fbFriendNotificationTime;
    @SerializedName("li_connect_notification_time")
    @Expose
    private String liConnectNotificationTime;
    @SerializedName("atm_button_visibility")
    @Expose
    private String atmButtonVisibility;
    @SerializedName("atm_activity_auto_open")
    @Expose
    private String atmActivityAutoOpen;
    @SerializedName("payment_method")
    @Expose
    private String paymentMethod;
    @SerializedName("ios_version")
    @Expose
    private String iosVersion;
    @SerializedName("location_update_duration")
    @Expose
    private String locationUpdateDuration;
    /**
     * A JSON number such as 1 still lands here as "1", because Gson's string adapter accepts
     * numeric tokens, but an object or array under this key fails the whole parse.
     */
    @SerializedName("mandatory_update")
    @Expose
    private String mandatoryUpdate;
    /**
     * Compare versions held as text with care: lexically "10" sorts before "9".
     */
    @SerializedName("apk_version")
    @Expose
    private String apkVersion;

    public String getAddd() {
        return addd;
    }

    public void setAddd(String addd) {
        this.addd = addd;
    }

    public String getGggg() {
        return gggg;
    }

    public void setGggg(String gggg) {
        this.gggg = gggg;
    }

    public String getFbFriendNotificationTime() {
        return fbFriendNotificationTime;
    }

    public void setFbFriendNotificationTime(String fbFriendNotificationTime) {
        this.fbFriendNotificationTime = fbFriendNotificationTime;
    }

    public String getLiConnectNotificationTime() {
        return liConnectNotificationTime;
    }

    public void setLiConnectNotificationTime(String liConnectNotificationTime) {
        this.liConnectNotificationTime = liConnectNotificationTime;
    }

    public String getAtmButtonVisibility() {
        return atmButtonVisibility;
    }

    public void setAtmButtonVisibility(String atmButtonVisibility) {
        this.atmButtonVisibility = atmButtonVisibility;
    }

    public String getAtmActivityAutoOpen() {
        return atmActivityAutoOpen;
    }

    public void setAtmActivityAutoOpen(String atmActivityAutoOpen) {
        this.atmActivityAutoOpen = atmActivityAutoOpen;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getIosVersion() {
        return iosVersion;
    }

    public void setIosVersion(String iosVersion) {
        this.iosVersion = iosVersion;
    }

    public String getLocationUpdateDuration() {
        return locationUpdateDuration;
    }

    public void setLocationUpdateDuration(String locationUpdateDuration) {
        this.locationUpdateDuration = locationUpdateDuration;
    }

    public String getMandatoryUpdate() {
        return mandatoryUpdate;
    }

    public void setMandatoryUpdate(String mandatoryUpdate) {
        this.mandatoryUpdate = mandatoryUpdate;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    /**
     * With Gson's default settings a null field is left out of serialized JSON, so
     * setApkVersion(null) drops the key unless serializeNulls is enabled.
     */
    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }
}
