/*
 * Holds app-wide constants in public static fields. The event fragments read USERID as the key
 * they pass to PrefManager.getString. Most fields here are static but not final, so any code can
 * reassign them at runtime, and every later reader sees the new value.
 */
package com.prinotix.datatypes;

public class PrefConstants {


    /**
     * These final String fields have literal initialisers, so Java treats them as compile-time
     * constants and copies their values into each class that reads them. Changing one means
     * recompiling those readers too.
     */
    public static final String LOGIN_NUMBER1="9000000001";
    public static final String LOGIN_NUMBER2="9000000002";
    public static final String LOGIN_TEST_OTP="111111";


    public static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
    public static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";

    /**
     * EVENT_ID has no initialiser, so it holds null until some code assigns it. Readers must cope
     * with null before that point.
     */
    public static String EVENT_ID;
    public static final String TEST_USER_ID1="24530";
    public static final String TEST_USER_ID2="24531";

    public static final String CHATUSEROFFLINEDATAS="chatUserOfflineAvailable";
    /**
     * From here on, the string fields are not final. If USERID, which PastEvent and UpcomingEvent
     * pass as a PrefManager key, were reassigned, later lookups would use the new name and miss
     * values already stored under the old one.
     */
    public static String SESSION = "session";
    /**
     * Both event fragments look this key up with a default of "" and send the result as the user
     * argument of the calendar request.
     */
    public static String USERID = "userid";
    public static String DISPLAYNAME = "displayname";
    public static String EMAILID = "email";
    public static String FNAME = "firstname";
    public static String LNAME = "lastname";
    public static String GENDER = "gender";
    public static String DOB = "dob";
    public static String BIO = "bio";
    public static String MOBILE = "unumber";
    public static String SKILLS = "skills";
    public static String ADDRESS = "address";
    public static String PHOTOURL = "photo_url";
    public static String FBID = "fb_id";
    public static String PHOTOPRIORITY = "photo_priority";
    public static String LINKEDINID = "linkedinId";
    public static String LINKEDINURL = "linkedinURL";
    public static String LINKEDINPHOTOURL = "linkedInPhotoUrl";
    public static String INSTAID = "insta_id";
    public static String INSTAUSERNAME = "insta_uname";
    public static String INTERESTS = "interests";
    public static String COMPANY = "company";
    public static String DESIGNATION = "designation";
    public static String GOOGLE_ID = "google_id";
    public static String GOOGLE_PHOTO_URL = "google_photo_url";
    public static String SOS_NUMBER_ONE = "sos_number_one";
    public static String SOS_NUMBER_TWO = "sos_number_two";
    public static String USER_RESUME = "user_resume";
    public static String USER_BROCHURE = "user_brochure";
    public static String USER_OFFERS = "user_offers";
    public static String USER_PROPOSAL = "user_proposal";
    public static String COUNTRY_CODE="countryCode";
    public static String LOGIN_PHONE="loginPhone";
    public static String UNREAD_CHAT_COUNT="unread_chat";
    public static String FB_FLAG ="fbflag";
    public static String LINKEDIN_FLAG ="linkdinflag" ;
    public static String IS_FCM_SAVED ="save_fcm";
    public static String LATITUDE = "latitude";
    public static String LONGITUDE = "longitude";
    public static String SESSION_ID = "";

    public static String MUTECONNECTCARD="muteConnectStatus";
    public static String MUTEPUSHCARD="mutePushCardStatus";
    public static String PRIVATEACCOUNT_DURATION="privateAccountDuration";
    public static String BOOSTSESSION="boostSession";
    public static String FIRSTTIMELAUNCH="firsttimelaunch";
    public static String INTERNET_SERVICE_FLAG="internet_service_flag";
    public static String ACTIVATION_KEY="activation_key";

    /**
     * APP_UPDATE_FLAG and EVENT_ATTENDING_DIALOG are mutable static ints that start at 0. They are
     * not persisted, so they keep their value only while the process lives and return to 0 when it
     * restarts.
     */
    public static int APP_UPDATE_FLAG=0;
    public static int EVENT_ATTENDING_DIALOG=0;
    public static String MORE_EVENTS="moreEventStatus";
    public static String DATE_TO_START="datetostart";
    public static String DATE_TO_END="datetoend";
    public static String START_HOUR="starthour";
    public static String END_HOUR="endhour";

}
