package com.prinotix.chatFunction;

/**
 * One message of a conversation. sendFlag is "ME", "OTHER" or "CARD_SENT"; sendStatus is "true"
 * once the server took the message, "false" when sending failed.
 */
public class ChatSingleDatas {

    private String message, sendFlag, time, sendStatus, chatId;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSendFlag() {
        return sendFlag;
    }

    public void setSendFlag(String sendFlag) {
        this.sendFlag = sendFlag;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }
}
