/*
 * Holds one chat-list row as plain mutable state, with a getter and setter per field and nothing
 * else. Values are whatever the caller last set, and an unset string reads as null. Every field is
 * a String or an int, so Java serialization writes the whole row as it is.
 */
package com.prinotix.chatFunction;

import java.io.Serializable;

/**
 * One conversation of the chat list: the friend, the last message and its time, and the unread
 * count.
 */
public class ChatFriendsListDatas implements Serializable {

    private String friendId, fname, photoUrl, message, lastChatTime;
    /**
     * Reads as 0 until setChatCount is called.
     */
    private int chatCount;

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLastChatTime() {
        return lastChatTime;
    }

    public void setLastChatTime(String lastChatTime) {
        this.lastChatTime = lastChatTime;
    }

    public int getChatCount() {
        return chatCount;
    }

    public void setChatCount(int chatCount) {
        this.chatCount = chatCount;
    }
}
