/*
 * Holds one notification record as Gson maps it from a JSON response. Each field is bound to a
 * snake_case key by @SerializedName, and @Expose keeps it in serialization when Gson is set to
 * honor that annotation. Every value is kept as a string except message_data, which nests a
 * MessageData object. The getters and setters only store and return fields, with no checks or
 * conversion, so formats are enforced only where NotificationAdapter reads the values.
 */
package com.prinotix.NotificationActivity.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationDatum {

    /**
     * The server's identifier for this notification, kept as text.
     */
    @SerializedName("notification_id")
    @Expose
    private String notificationId;
    /**
     * A numeric code held as text. NotificationAdapter parses it with Integer.parseInt to pick the
     * row's tap action, so a non-numeric or missing value fails when the row is bound.
     */
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("type_string")
    @Expose
    private String typeString;
    /**
     * Ready-to-show message text that the adapter puts straight into the row's message view.
     */
    @SerializedName("type_string_text")
    @Expose
    private String typeStringText;
    /**
     * Read flag as text. The adapter calls equals on it and treats exactly "1" as read and any
     * other value as unread, so it must be present.
     */
    @SerializedName("read")
    @Expose
    private String read;
    /**
     * Nested object decoded from the message_data key; Gson leaves it null when the key is absent.
     */
    @SerializedName("message_data")
    @Expose
    private MessageData messageData;
    /**
     * Timestamp text expected in the pattern yyyy-MM-dd HH:mm:ss in the device's default time
     * zone. The adapter turns it into a relative phrase and shows a blank when it does not parse.
     */
    @SerializedName("create_date")
    @Expose
    private String createDate;
    /**
     * Id of the user who caused the notification. For type 4 the adapter passes it to the profile
     * dialog under the key userid.
     */
    @SerializedName("by_user_id")
    @Expose
    private String byUserId;
    @SerializedName("by_user_name")
    @Expose
    private String byUserName;
    /**
     * Image address for the sender's photo. The adapter loads it into a 100 by 100 image, with a
     * placeholder shown while loading and on error.
     */
    @SerializedName("by_user_photo")
    @Expose
    private String byUserPhoto;
    @SerializedName("by_user_linkedin_id")
    @Expose
    private String byUserLinkedinId;
    @SerializedName("by_user_fbid")
    @Expose
    private String byUserFbid;

    /**
     * 
     * @return
     *     The notificationId
     */
    public String getNotificationId() {
        return notificationId;
    }

    /**
     * 
     * @param notificationId
     *     The notification_id
     */
    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    /**
     * 
     * @return
     *     The type
     */
    public String getType() {
        return type;
    }

    /**
     * 
     * @param type
     *     The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 
     * @return
     *     The typeString
     */
    public String getTypeString() {
        return typeString;
    }

    /**
     * 
     * @param typeString
     *     The type_string
     */
    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }

    /**
     * 
     * @return
     *     The typeStringText
     */
    public String getTypeStringText() {
        return typeStringText;
    }

    /**
     * 
     * @param typeStringText
     *     The type_string_text
     */
    public void setTypeStringText(String typeStringText) {
        this.typeStringText = typeStringText;
    }

    /**
     * 
     * @return
     *     The read
     */
    public String getRead() {
        return read;
    }

    /**
     * 
     * @param read
     *     The read
     */
    public void setRead(String read) {
        this.read = read;
    }

    /**
     * 
     * @return
     *     The messageData
     */
    public MessageData getMessageData() {
        return messageData;
    }

    /**
     * 
     * @param messageData
     *     The message_data
     */
    public void setMessageData(MessageData messageData) {
        this.messageData = messageData;
    }

    /**
     * 
     * @return
     *     The createDate
     */
    public String getCreateDate() {
        return createDate;
    }

    /**
     * 
     * @param createDate
     *     The create_date
     */
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * 
     * @return
     *     The byUserId
     */
    public String getByUserId() {
        return byUserId;
    }

    /**
     * 
     * @param byUserId
     *     The by_user_id
     */
    public void setByUserId(String byUserId) {
        this.byUserId = byUserId;
    }

    /**
     * 
     * @return
     *     The byUserName
     */
    public String getByUserName() {
        return byUserName;
    }

    /**
     * 
     * @param byUserName
     *     The by_user_name
     */
    public void setByUserName(String byUserName) {
        this.byUserName = byUserName;
    }

    /**
     * 
     * @return
     *     The byUserPhoto
     */
    public String getByUserPhoto() {
        return byUserPhoto;
    }

    /**
     * 
     * @param byUserPhoto
     *     The by_user_photo
     */
    public void setByUserPhoto(String byUserPhoto) {
        this.byUserPhoto = byUserPhoto;
    }

    /**
     * 
     * @return
     *     The byUserLinkedinId
     */
    public String getByUserLinkedinId() {
        return byUserLinkedinId;
    }

    /**
     * 
     * @param byUserLinkedinId
     *     The by_user_linkedin_id
     */
    public void setByUserLinkedinId(String byUserLinkedinId) {
        this.byUserLinkedinId = byUserLinkedinId;
    }

    /**
     * 
     * @return
     *     The byUserFbid
     */
    public String getByUserFbid() {
        return byUserFbid;
    }

    /**
     * 
     * @param byUserFbid
     *     The by_user_fbid
     */
    public void setByUserFbid(String byUserFbid) {
        this.byUserFbid = byUserFbid;
    }

}
