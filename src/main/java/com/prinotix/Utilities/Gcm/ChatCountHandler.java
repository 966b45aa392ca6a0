package com.prinotix.Utilities.Gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Holds unread chat counts, request counts and the recent-chat order in the "UserSettings"
 * preferences file. Every instance reads and writes the same file, so the counts are shared by all
 * instances.
 */
public class ChatCountHandler {


    /**
     * This is static, so setting it through any instance replaces the single observer for all
     * instances. Only the most recently set observer is notified.
     */
    private static DataSetObserver observer;

    public void setDataObserver(DataSetObserver observer_obj) {
        observer = observer_obj;
    }




    private static final String FILE_USER = "UserSettings";

    /* Main Chat Count */
    private static final String VAR_TOTAL_CHAT = "totalchatcount";
    /**
     * Per-user keys are this prefix plus the user id, e.g. user 42 is stored under "chatcount42".
     */
    private static final String VAR_USER_CHAT_COUNT = "chatcount";
    /**
     * Stored as one string of ":id:" blocks, most recent first, e.g. ":7::3:".
     */
    private static final String VAR_USER_CHAT_ORDER = "chatorder";

    /* Main request count */
    private static final String VAR_CONNECT_REQUEST_COUNT = "connectcount";
    private static final String VAR_MEETING_REQUEST_COUNT = "meetingcount";


    SharedPreferences preferences;
    public ChatCountHandler(Context context)
    {
        preferences = context.getSharedPreferences(FILE_USER, context.MODE_PRIVATE);
    }


    /*----------------------------------------------------------------------------------------*/
    /*                         Main Chat Message Functions                                    */
    /*----------------------------------------------------------------------------------------*/

    /** To get the total amount of chat count */
    public int getTotalChatCount(){
        return preferences.getInt(VAR_TOTAL_CHAT, 0);
    }

    /** To increase chat count of main chat window */
    public void addTotalChatCount() {
        // apply() writes to disk later, but the in-memory value changes at once, so the next read
        // already sees the new count.
        preferences.edit().putInt(VAR_TOTAL_CHAT, (getTotalChatCount() + 1)).apply();
        if(observer!=null){
            observer.onChanged();
        }
    }

    /** To reduce chat count of main chat window by the given amount */
    public void subTotalChatCount(int amount) {
        preferences.edit().putInt(VAR_TOTAL_CHAT, (getTotalChatCount() - amount)).apply();
        if(observer!=null){
            observer.onChanged();
        }
    }

    /** To clear total chat count */
    public void clearTotalChatCount(){
        preferences.edit().remove(VAR_TOTAL_CHAT).apply();
        if(observer!=null){
            observer.onChanged();
        }
    }


    /*----------------------------------------------------------------------------------------*/
    /*                                    User Count Functions                                */
    /*----------------------------------------------------------------------------------------*/

    /** To get user chat count */
    public int getUserChatCount(int userid) {
        return preferences.getInt(VAR_USER_CHAT_COUNT + userid, 0);
    }

    /** To increase user chat count */
    public void addUserChatCount(int userid) {
        // The user count, the total and the order are updated in this sequence. The observer is
        // notified inside addTotalChatCount and again below, so it fires twice per message.
        preferences.edit().putInt(VAR_USER_CHAT_COUNT + userid, (getUserChatCount(userid) + 1)).apply();
        addTotalChatCount();
        updateUserChatOrder(userid);
        if(observer!=null){
            observer.onChanged();
        }
    }

    // clear user chat count
    public void clearUserChatCount(int userid){
        // The user's count is subtracted from the total before the key is removed. After removal
        // getUserChatCount returns 0, and the total would stay unchanged.
        subTotalChatCount(getUserChatCount(userid));
        preferences.edit().remove(VAR_USER_CHAT_COUNT + userid).apply();
        if(observer!=null){
            observer.onChanged();
        }
    }







    /*----------------------------------------------------------------------------------------*/
    /*                                    User Order Functions                                */
    /*----------------------------------------------------------------------------------------*/

    // update order: move the user to the front
    public void updateUserChatOrder(int userid) {
        String orders = preferences.getString(VAR_USER_CHAT_ORDER, "");
        // The surrounding colons make only the exact id match, so removing 5 leaves ":15:" intact.
        // Digits have no special meaning in the regex.
        orders = orders.replaceAll(":" + userid + ":", "");
        // Example: ":3::7:" updated with 7 becomes ":7::3:".
        orders = ":" + userid + ":" + orders;
        preferences.edit().putString(VAR_USER_CHAT_ORDER, orders).apply();
    }

    // chat user ids in order, most recent first
    public ArrayList<Integer> getUserChatOrder(){
        ArrayList<Integer> list = new ArrayList<>();
        String orders = preferences.getString(VAR_USER_CHAT_ORDER, "");
        // Every ':' acts as a delimiter, so ":7::3:" yields "7" then "3". An empty string yields
        // an empty list.
        StringTokenizer tokens = new StringTokenizer(orders, "::");
        while(tokens.hasMoreTokens())
            list.add(Integer.parseInt(tokens.nextToken().replaceAll(":","")));
        return list;
    }




    /*----------------------------------------------------------------------------------------*/
    /*                                   Connect request                                      */
    /*----------------------------------------------------------------------------------------*/

    /** To get connect request user count */
    public int getConnectRequestCount(){
        return preferences.getInt(VAR_CONNECT_REQUEST_COUNT, 0);
    }

    // To increase connect request count
    public void addConnectRequestCount() {
        preferences.edit().putInt(VAR_CONNECT_REQUEST_COUNT, (getConnectRequestCount() + 1)).apply();
        if(observer!=null){
            observer.onChanged();
        }
    }


    public void subConnectRequestCount() {
        // Clamps at zero, so calling this when the count is 0 leaves it at 0.
        preferences.edit().putInt(VAR_CONNECT_REQUEST_COUNT, (getConnectRequestCount()== 0? 0:getConnectRequestCount() - 1)).apply();
        if(observer!=null){
            observer.onChanged();
        }
    }

    /** To clear request count */
    public void clearConnectRequestCount(){
        preferences.edit().remove(VAR_CONNECT_REQUEST_COUNT).apply();
        if(observer!=null){
            observer.onChanged();
        }
    }




    /*----------------------------------------------------------------------------------------*/
    /*                                   Meeting request                                      */
    /*----------------------------------------------------------------------------------------*/

    /** To get meeting request user count */
    public int getMeetingRequestCount(){
        return preferences.getInt(VAR_MEETING_REQUEST_COUNT, 0);
    }

    /** To increase meeting user count */
    public void addMeetingRequestCount() {
        preferences.edit().putInt(VAR_MEETING_REQUEST_COUNT, (getMeetingRequestCount() + 1)).apply();
        if(observer!=null){
            observer.onChanged();
        }
    }


    public void subMeetingRequestCount() {
        preferences.edit().putInt(VAR_MEETING_REQUEST_COUNT, (getMeetingRequestCount()== 0? 0:getMeetingRequestCount() - 1)).apply();
        if(observer!=null){
            observer.onChanged();
        }
    }

    /** To clear meeting count */
    public void clearMeetingRequestCount(){
        preferences.edit().remove(VAR_MEETING_REQUEST_COUNT).apply();
        if(observer!=null){
            observer.onChanged();
        }
    }


    /** To get total request count */
    public int getTotalRequestCount(){
        // The sum includes the total chat count as well as both request counts.
        return  getConnectRequestCount()+getMeetingRequestCount()+getTotalChatCount();
    }

}
