package com.prinotix.Databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local cache in the "chkdindb" file for nearby people, events, event tab names, notifications and
 * friend timestamps. Write methods open and close the connection themselves. Query methods leave
 * it open so the returned cursor can still be read.
 */
public class Database {
    Myhelper dbHelper;
    SQLiteDatabase database;

    public Database(Context cxt) {
        // Version 22. Opening with a higher number runs onUpgrade, which drops and recreates every
        // table, so all cached rows are lost.
        dbHelper = new Myhelper(cxt, "chkdindb", null, 22);
    }

    public void open() {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        database.close();
    }

    /**
     * Deleting All Records From "peopleAround" Table
     */
    public void peopleAroundDeleteAll() {
        open();
        database.delete("peopleAround", null, null);
        database.execSQL("delete from peopleAround");
        close();

    }

    /**
     * Fetching All Contents From "peopleAround" Table
     *
     * @return Data's From Cache
     */
    public Cursor get_cache_peoples_nearby() {
        // Left open because the cursor reads from this connection.
        open();
        return database.query("peopleAround", null, null, null, null, null, null);
    }

    /**
     * Fetching Content Based On User Id From "peopleAround" Table
     *
     * @param userId
     * @return data's From Cache
     */
    public Cursor getUserbyid(String userId) {
        open();

        // The id is bound as an argument, so it is passed as a value and not spliced into the SQL
        // text.
        String fields = "user_id=?";
        return database.query("peopleAround", null, fields, new String[]{userId},
                null, null, null);

    }

    /**
     * Fetching Content From "notification" Table
     *
     * @return data's from "notification" table
     */
    public Cursor get_all_notifications() {
        open();
        return database.query("notification", null, null, null, null, null, null);
    }


    /**
     * Inserting People Details To "peopleAround" Table
     *
     * @param userId
     * @param fbId
     * @param company
     * @param displayname
     * @param designation
     * @param photoURL
     * @param connectStatus
     * @param pushcard_status
     * @param gender
     * @param linkedinPhotoUrl
     * @param photoPriority
     * @param distance
     * @param linkedinId
     * @param linkedinUrl
     * @param instaUsername
     * @param instaId
     * @param businessTags
     * @param skillTags
     * @param bio
     * @param isPrivate
     */
    public void insert_to_cache(String userId, String fbId, String company, String displayname,
                                String designation, String photoURL, String connectStatus, String pushcard_status,
                                String gender, String linkedinPhotoUrl, String photoPriority, String distance, String linkedinId,
                                String linkedinUrl, String instaUsername, String instaId, String businessTags, String skillTags,
                                String bio, String isPrivate) {
        // The table has no unique key on user_id, so calling this again for the same user adds
        // another row.
        open();
        ContentValues cv = new ContentValues();
        cv.put("user_id", userId);
        cv.put("fb_id", fbId);
        cv.put("company", company);
        // fname and lname are always stored empty. The name is kept only in displayName.
        cv.put("fname", "");
        cv.put("lname", "");
        cv.put("designation", designation);
        cv.put("photo_url", photoURL);
        cv.put("connect_status", connectStatus);
        cv.put("pushcard_status", pushcard_status);
        cv.put("gender", gender);
        cv.put("linkedinphotoURL", linkedinPhotoUrl);
        cv.put("photoPriority", photoPriority);
        cv.put("distance", distance);
        // The column is declared as "linkedInId". SQLite matches column names without regard to
        // case, so the value lands there.
        cv.put("linkedinId", linkedinId);
        cv.put("linkedinUrl", linkedinUrl);
        cv.put("instaUsername", instaUsername);
        cv.put("instaId", instaId);
        cv.put("businessTags", businessTags);
        cv.put("skillTags", skillTags);
        cv.put("bio", bio);
        cv.put("isPrivate", isPrivate);
        cv.put("displayName", displayname);
        database.insert("peopleAround", null, cv);
        database.close();

    }


    /**
     * Inserting Details About Event To "eventDetails" Table
     *
     * @param eventId
     * @param venueName
     * @param title
     * @param imageUrl
     * @param locationId
     * @param geo_lat
     * @param geo_lon
     * @param event_starts
     * @param city
     * @param content
     * @param currency
     * @param event_min_amoutnt
     * @param event_offer
     * @param location
     * @param chkdin_ticket
     * @param ticket_uri
     * @param tabName
     * @param isLive
     * @param isAttending
     * @param isRegistered
     */
    public void insertEventDetails(String eventId, String venueName, String title, String imageUrl, String locationId, String geo_lat,
                                   String geo_lon, String event_starts, String city, String content, String currency, String event_min_amoutnt,
                                   String event_offer, String location, String chkdin_ticket, String ticket_uri, String tabName, String isLive,
                                   String isAttending, String isRegistered) {
        open();
        ContentValues cv = new ContentValues();
        // The event's own id goes into "id". "_id" stays the local primary key that SQLite
        // assigns.
        cv.put("id", eventId);
        cv.put("venue_name", venueName);
        cv.put("title", title);
        cv.put("image_url", imageUrl);
        cv.put("location_id", locationId);
        cv.put("geo_lat", geo_lat);
        cv.put("geo_lon", geo_lon);
        cv.put("event_start", event_starts);
        cv.put("city", city);
        cv.put("content", content);
        cv.put("currency", currency);
        cv.put("event_min_amount", event_min_amoutnt);
        cv.put("event_offer", event_offer);
        cv.put("location", location);
        cv.put("chkdin_ticket", chkdin_ticket);
        cv.put("ticket_uri", ticket_uri);
        // The tab name groups events so that getAllEvent and clearEvents work on one tab at a
        // time.
        cv.put("tab_name", tabName);
        cv.put("is_live", isLive);
        cv.put("is_attending", isAttending);
        cv.put("is_registered", isRegistered);
        database.insert("eventDetails", null, cv);
        database.close();

    }

    /**
     * Fetching Event Details Correspond To One Tab Name
     *
     * @param tabName
     * @return Event Details Of "eventDetails" Table
     */
    public Cursor getAllEvent(String tabName) {
        // Only rows stored with exactly this tab name are returned. An unknown name gives an empty
        // cursor.
        open();
        String fields = "tab_name=?";
        return database.query("eventDetails", null, fields, new String[]{tabName},
                null, null, null);
    }

    /**
     * Deleting Events Of The Given Tab Name From "eventDetails" Table
     *
     * @param tabName
     */
    public void clearEvents(String tabName) {
        open();
        database.delete("eventDetails", "tab_name=?", new String[]{tabName});
        database.close();
    }

    /**
     * Inserting Given Arguments To Notification Tables
     *
     * @param userId
     * @param userName
     * @param photoURL
     * @param time
     * @param type
     * @param readStatus
     * @param message
     */
    public void insert_to_notification(String userId, String userName, String photoURL, String time,
                                       String type, String readStatus, String message) {
        open();
        ContentValues cv = new ContentValues();
        cv.put("user_id", userId);
        cv.put("user_name", userName);
        cv.put("photoUrl", photoURL);
        cv.put("time", time);
        cv.put("type", type);
        cv.put("read", readStatus);
        cv.put("message", message);
        database.insert("notification", null, cv);
        database.close();

    }

    /**
     * Updating Notification Count
     *
     * @param count
     */
    public void updateNotificationCount(int count) {
        // This appends a row rather than overwriting. The table has no key, so repeated calls
        // leave several counts unless clearNotificationCount runs first.
        open();
        ContentValues cv = new ContentValues();
        cv.put("notificationCount", count);
        database.insert("notificationcount", null, cv);
        database.close();
    }

    /**
     * Adding Tab Names To "eventTabName" db
     *
     * @param tabNames
     */
    public void addEventTabNames(String tabNames) {
        open();
        ContentValues cv = new ContentValues();
        cv.put("tabName", tabNames);
        database.insert("eventTabName", null, cv);
        database.close();
    }

    /**
     * Fetching Content From "eventTabName" Table
     */
    public Cursor getEventTabNames() {
        open();
        return database.query("eventTabName", null, null, null, null, null, null);
    }

    /**
     * Clearing Event Tab Names
     */

    public void clearEventTabNames() {
        open();
        database.delete("eventTabName", null, null);
        database.execSQL("delete from eventTabName");
        database.close();
    }

    /**
     * Clearing Notification Count
     */
    public void clearNotificationCount() {
        open();
        database.delete("notificationcount", null, null);
        database.execSQL("delete from notificationcount");
        database.close();
    }

    /**
     * Inserting Friend Details To "fbfriendhandler" Tables
     *
     * @param fbId
     * @param fullName
     * @param timeStamp
     * @param flag
     */
    public void insert_to_fbfriendHandler(String fbId, String fullName, String timeStamp, String flag) {
        open();
        ContentValues cv = new ContentValues();
        cv.put("fbid", fbId);
        cv.put("fullname", fullName);
        cv.put("timestamp", timeStamp);
        cv.put("flag", flag);
        database.insert("fbfriendhandler", null, cv);
        database.close();

    }

    /**
     * Clearing "fbfriendhandler" Table Values
     */
    public void clearfbfriendHandler() {
        open();
        database.delete("fbfriendhandler", null, null);
        database.execSQL("delete from fbfriendhandler");
        database.close();
    }

    /**
     * Fetching From "fbfriendhandler" Table
     *
     * @return "fbfriendhandler" Table Values
     */
    public Cursor getfbHandlerDatas() {
        open();
        return database.query("fbfriendhandler", null, null, null, null, null, null);
    }

    /**
     * Updating Time Stamp In "fbfriendhandler" Table
     *
     * @param fbId
     * @param timeStamp
     */
    public void updatefbfriendHandler(String fbId, String timeStamp) {
        open();

        ContentValues cv = new ContentValues();
        cv.put("timestamp", timeStamp);
        // Every row whose fbid matches gets the new timestamp. If none matches, nothing is changed
        // and no row is added.
        database.update("fbfriendhandler", cv, "fbid = ?", new String[]{fbId});
        database.close();

    }

    /**
     * Updating Flag Value In "fbfriendHandler" Table
     *
     * @param fbId
     * @param flag
     */
    public void updatefbfriendHandlerflag(String fbId, String flag) {
        open();

        ContentValues cv = new ContentValues();
        cv.put("flag", flag);
        database.update("fbfriendhandler", cv, "fbid = ?", new String[]{fbId});
        database.close();

    }

    /**
     * Fetching Values From "notificationcount" Table
     */
    public Cursor getnotificationCount() {
        open();
        return database.query("notificationcount", null, null, null, null, null, null);
    }

    /**
     * Updating Notification Read Status
     *
     * @param unreadString
     */
    public void updateNotificationRead(String unreadString) {
        // Rows whose read column equals unreadString are set to "read". Rows holding any other
        // value are left as they are.
        open();

        ContentValues cv = new ContentValues();
        cv.put("read", "read");
        database.update("notification", cv, "read = ?", new String[]{unreadString});
        database.close();
    }

    /**
     * Deleting Entire Values From "notification" Table
     */
    public void deleteNotification() {
        open();
        database.delete("notification", null, null);
        database.execSQL("delete from notification");
        database.close();

    }


    /**
     * Creating Tables
     */

    public class Myhelper extends SQLiteOpenHelper {

        public Myhelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // insert_to_cache does not fill fb_page, phone, address, hobbies, resume, brochure,
            // proposal, offer and several others, so those columns stay null in rows it adds.
            db.execSQL("create table peopleAround(_id integer primary key,user_id text,"
                    + "fb_id text,fb_page text,phone text,address text,business_tags text,"
                    + "lieser_tags text,company text,hobbies text,movies text,fname text,"
                    + "lname text,music text,designation text,photo_url text,event_name text,"
                    + "event_id text,connect_status text,loc_type text,pushcard_status text,"
                    + "linkedInId text,instaUsername text,instaId text,linkedinUrl text,"
                    + "gender text,linkedinphotoURL text,photoPriority text,distance text,businessTags text,"
                    + "skillTags text,bio text,isPrivate text,resume text,brochure text,"
                    + "proposal text,offer text,displayName text)");
            db.execSQL("create table notification(_id integer primary key,user_id text,user_name text,photoUrl text,"
                    + "time text,type text,read text,message text)");

            // This table has no _id column, so its rows have only SQLite's implicit rowid and
            // cannot be picked out by a key.
            db.execSQL("create table notificationcount(notificationCount integer)");


            db.execSQL("create table fbfriendhandler(_id integer primary key,fbid text,fullname text,timestamp text,flag text)");

            db.execSQL("create table eventTabName(_id integer primary key,tabName text)");

            db.execSQL("create table eventDetails(_id integer primary key,id text,venue_name text,title text," +
                    "image_url text,location_id text,geo_lat text,geo_lon text,event_start text," +
                    "city text,content text,currency text,event_min_amount text,event_offer text," +
                    "location text,chkdin_ticket text,ticket_uri text,tab_name text,is_live text," +
                    "is_attending text,is_registered text)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version increase throws away all cached data and rebuilds from onCreate. Nothing
            // is migrated. IF EXISTS keeps a missing table from aborting the upgrade.
            if (newVersion > oldVersion) {
                db.execSQL("DROP TABLE IF EXISTS peopleAround");
                db.execSQL("DROP TABLE IF EXISTS notification");
                db.execSQL("DROP TABLE IF EXISTS notificationcount");
                db.execSQL("DROP TABLE IF EXISTS fbfriendhandler");
                db.execSQL("DROP TABLE IF EXISTS eventTabName");
                db.execSQL("DROP TABLE IF EXISTS eventDetails");
                onCreate(db);
            }
        }


    }
}
