package com.prinotix;

/**
 * Values held in memory for the running process and shared between screens.
 */
public class UserDatabases {

    public static int notificationCount = 0;
    public static String photoUpdateFlag = "false";

    public static int cardCounter = 0;
    public static int friendCounter = 0;
    public static int meetingCounter = 0;
    public static int notificationCounter = 0;

    public static int fbflag = 0;
    public static int linkedflag = 0;
    public static String fbid;
    public static String linkdinid;

    public static String nonce;
    public static String friendId;
    public static String auto_location;
}
