/*
 * A holder with setters only, so classes in this package read the values straight from the
 * package-private fields.
 */
package com.prinotix.NotificationActivity;

/**
 * One stored notification row, as NotificationActivity.getAllNotifications reads it from a cursor.
 */
public class NotificationDatas {
    /**
     * All seven fields start null; notificationType and readStatus are stored as strings and are
     * not parsed or checked.
     */
    String user_id, userName, photoUrl, time, notificationType, readStatus, notificationMessage;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public void setNotificationMessage(String notificationMessage) {
        this.notificationMessage = notificationMessage;
    }
}
