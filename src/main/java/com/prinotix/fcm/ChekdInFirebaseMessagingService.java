/*
 * Handles incoming Firebase Cloud Messaging data messages by switching on the numeric "type" field
 * of the payload to show a system notification, update stored counters and send an in-app
 * broadcast. For requests, card pushes and meeting replies, the four badge counters are first
 * loaded from CounterDatabase into instance fields by getCounterDatas, then raised and written
 * back by updateNotificationCounters before the notification is shown. Chat messages (type 10) go
 * to ChatDatabase instead: unread counts are read, a chat notification is built from the
 * previously stored unread total, and then the new total is saved to preferences and the message
 * inserted. Images for chat and admin notifications are fetched over HTTP on the calling thread
 * before the notification is posted.
 */
package com.prinotix.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.prinotix.Databases.CounterDatabase;
import com.prinotix.Databases.Database;
import com.prinotix.HomePage;
import com.prinotix.NotificationActivity.NotificationActivity;
import com.prinotix.Profile.CardCollection;
import com.prinotix.Profile.ConnectRequest;
import com.prinotix.Profile.Meetings;
import com.prinotix.R;
import com.prinotix.UserDatabases;
import com.prinotix.banner.InboxOrganiser;
import com.prinotix.chatFunction.ChatDatabase;
import com.prinotix.chatFunction.ChatList;
import com.prinotix.chatFunction.ChatMain;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.Random;

public class ChekdInFirebaseMessagingService extends FirebaseMessagingService {


    private static final String TAG = "MyGcmListenerService";
    private static final String CONTEXT_TAG = "Checkd_in_AppFCM";
    /**
     * The Database, CounterDatabase and ChatDatabase helpers are built once per service instance
     * with the service as context and are reused across messages; the reader methods below close
     * them after each read.
     */
    Database db = new Database(this);
    CounterDatabase cb = new CounterDatabase(this);
    /**
     * Shared by getCounterDatas, getNotificationCount, getUnreadChats and getTotalUnreadChatCount;
     * each one overwrites it with the cursor it is given, so it only holds the most recent cursor.
     */
    Cursor c;
    Bitmap profilePicture;
    String friendId;
    String friendName;
    String fbId;
    String photo_url;
    /**
     * Payload type of the message being handled; set at the start of onMessageReceived and kept
     * until the next message arrives.
     */
    int type;
    String action;
    /**
     * Badge counters for cards, connect requests, meeting requests and all other notifications;
     * zeroed for each message, then overwritten from the last counter row by getCounterDatas.
     */
    int cardCount;
    int friendRequestCount;
    int meetingRequestCount;
    int otherNotificationCount;
    PrefManager mprefManager;
    ChatDatabase chatdb = new ChatDatabase(this);
    /**
     * Last image downloaded for an admin notification; null when that download failed.
     */
    Bitmap bigImage=null;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(CONTEXT_TAG, "From: " + remoteMessage.getFrom());


        // Recreated on every message; the mute flags, the unread chat count and the user id below
        // are all read through it.
        mprefManager=new PrefManager(this);
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(CONTEXT_TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // A key that is missing from the data payload comes back as null from this map.
        Map<String, String> data = remoteMessage.getData();

        Log.i("Checkd_in_App FCM ", "New message has received...");
        // These locals shadow the fields of the same names, and the cases below read the locals.
        String friendName = data.get("name");
        String friendId = data.get("id");
        String photo_url = data.get("photo_url");
        String fbID= data.get("facebbok_id");
        // If "type" is missing or not numeric, Integer.parseInt throws NumberFormatException, and
        // handling of the message ends before the switch.
        type = Integer.parseInt(data.get("type"));

        Log.d("fcm", " name :" + friendName);
        Log.d("fcm", " id :" + friendId);
        Log.d("fcm", " photo :" + photo_url);
        Log.d("fcm", " type :" + type);

        Log.d(TAG, "received");

        // Zeroed so that counts from an earlier message cannot carry over when the counter table
        // returns no rows.
        cardCount = 0;
        friendRequestCount = 0;
        meetingRequestCount = 0;
        otherNotificationCount = 0;

        Log.d(TAG, "DATA : " + remoteMessage.toString());

       // Types not listed, such as 2 or 9, reach only the default log line.
       switch (type){

           case 1:

               Intent i = new Intent();
               i.setAction("ACTION_NEW_USER");
               // Setting the package limits delivery to receivers inside this app; every broadcast
               // below does the same.
               i.setPackage(getPackageName());
               sendBroadcast(i);
               showNotification("New Announcement", "from Organizer", "",7);
               // falls through

           default:
               Log.i("ERROR", "" + type);
               break;
           case 3:
               // An unset MUTECONNECTCARD preference reads as "false", so connect requests are
               // shown unless muted; when muted, no counter, notification or broadcast happens at
               // all.
               if(mprefManager.getString(PrefConstants.MUTECONNECTCARD,"false").equals("false")) {
                   getCounterDatas(cb.getAllCounterDatas());
                   // Example: a stored row of card 1, request 2, meeting 0, other 3 is written
                   // back as 1, 3, 0, 4.
                   friendRequestCount++;
                   otherNotificationCount++;
                   updateNotificationCounters(cardCount, friendRequestCount, meetingRequestCount, otherNotificationCount);
                   // Code 2 makes a tap open ConnectRequest; the two broadcasts that follow both
                   // carry the sender id.
                   showNotification("New Connect Request", friendName, friendId, 2);
                   Intent otherNotifiIntent = new Intent();
                   otherNotifiIntent.setAction("ACTION_NEW_OTHER_NOTIFICATION");
                   otherNotifiIntent.setPackage(getPackageName());
                   otherNotifiIntent.putExtra("friendId", friendId);
                   sendBroadcast(otherNotifiIntent);
                   Intent intent = new Intent();
                   intent.setAction("ACTION_NEW_CONNECT_REQUEST");
                   intent.setPackage(getPackageName());
                   intent.putExtra("friendId", friendId);
                   sendBroadcast(intent);
               }

               break;
           case 5:
               // Card pushes have their own mute switch, MUTEPUSHCARD, separate from the one for
               // connect requests.
               if(mprefManager.getString(PrefConstants.MUTEPUSHCARD,"false").equals("false")) {
                   getCounterDatas(cb.getAllCounterDatas());
                   cardCount++;
                   otherNotificationCount++;
                   updateNotificationCounters(cardCount, friendRequestCount, meetingRequestCount, otherNotificationCount);
                   // Card pushes also raise the general notification count in Database; types 7
                   // and 8 do too, while types 3, 4 and 6 only change the badge counters.
                   updateNotificationCount();
                   showNotification("New Business card Received", friendName, friendId, 3);
                   Intent intent2 = new Intent();
                   intent2.setAction("ACTION_NEW_PUSH_CARD");
                   intent2.setPackage(getPackageName());
                   intent2.putExtra("friendId", friendId);
                   sendBroadcast(intent2);
                   Intent otherIntent = new Intent();
                   otherIntent.setAction("ACTION_NEW_OTHER_NOTIFICATION");
                   otherIntent.setPackage(getPackageName());
                   otherIntent.putExtra("friendId", friendId);
                   sendBroadcast(otherIntent);
               }
               break;
           case 6:
               // Meeting requests have no mute check and always update counters, notify and
               // broadcast.
               getCounterDatas(cb.getAllCounterDatas());
               meetingRequestCount++;
               otherNotificationCount++;
               updateNotificationCounters(cardCount, friendRequestCount, meetingRequestCount, otherNotificationCount);
               showNotification("New Meeting Request", friendName, friendId, 4);
               Intent intent3 = new Intent();
               intent3.setAction("ACTION_NEW_MEETING_REQUEST");
               intent3.setPackage(getPackageName());
               intent3.putExtra("friendId", friendId);
               sendBroadcast(intent3);
               Intent meetingOtherIntent = new Intent();
               meetingOtherIntent.setAction("ACTION_NEW_OTHER_NOTIFICATION");
               meetingOtherIntent.setPackage(getPackageName());
               meetingOtherIntent.putExtra("friendId", friendId);
               sendBroadcast(meetingOtherIntent);
               break;
           case 4:

               // Shares the MUTECONNECTCARD switch with type 3 but raises only the "other"
               // counter; code 5 opens NotificationActivity.
               if(mprefManager.getString(PrefConstants.MUTECONNECTCARD,"false").equals("false")) {
                   getCounterDatas(cb.getAllCounterDatas());
                   otherNotificationCount++;
                   updateNotificationCounters(cardCount, friendRequestCount, meetingRequestCount, otherNotificationCount);
                   showNotification("Connection Request Accepted", friendName, friendId, 5);
                   Intent acceptedIntent = new Intent();
                   acceptedIntent.setAction("ACTION_NEW_OTHER_NOTIFICATION");
                   acceptedIntent.setPackage(getPackageName());
                   acceptedIntent.putExtra("friendId", friendId);
                   sendBroadcast(acceptedIntent);
               }
               break;
           case 7:
               getCounterDatas(cb.getAllCounterDatas());
               otherNotificationCount++;
               updateNotificationCounters(cardCount, friendRequestCount, meetingRequestCount, otherNotificationCount);
               updateNotificationCount();
               // Code 4 sends the tap to Meetings, while a rejection (type 8) uses code 5 and
               // opens NotificationActivity.
               showNotification("Meeting Request Accepted", friendName, friendId, 4);
               Intent meetingAcceptedIntent = new Intent();
               meetingAcceptedIntent.setAction("ACTION_NEW_OTHER_NOTIFICATION");
               meetingAcceptedIntent.setPackage(getPackageName());
               meetingAcceptedIntent.putExtra("friendId", friendId);
               sendBroadcast(meetingAcceptedIntent);
               break;
           case 8:
               getCounterDatas(cb.getAllCounterDatas());
               otherNotificationCount++;
               updateNotificationCounters(cardCount, friendRequestCount, meetingRequestCount, otherNotificationCount);
               updateNotificationCount();
               showNotification("Meeting Request Rejected", friendName, friendId, 5);
               Intent meetingRejectedIntent = new Intent();
               meetingRejectedIntent.setAction("ACTION_NEW_OTHER_NOTIFICATION");
               meetingRejectedIntent.setPackage(getPackageName());
               meetingRejectedIntent.putExtra("friendId", friendId);
               sendBroadcast(meetingRejectedIntent);
               break;
           case 10:
               // The payload "id" is read again here as friend_id, holding the same value as the
               // friendId local above.
               String chat_id = data.get("chat_id");
               String friend_id = data.get("id");
               String friednName = data.get("name");
               String photo_Url = data.get("photo_url");
               String message = data.get("message");
               String time = data.get("timestamp");

               // Unread count for this friend before the new message is stored; with no chat rows
               // it is 0, so the new row is inserted with 1.
               int chatCount = getUnreadChats(chatdb.getFriendChats(friendId));
               Log.d("chatmsg",""+message);
               // Runs before the new total is saved below, so the choice between the single-sender
               // and summary layouts uses the unread total stored by the previous chat message.
               showChatNotification(friendName, friend_id,photo_url,message);
               // Example: rows whose unread column holds 0, 2 and 5 give 1 + 2 = 3, which is saved
               // as the string "3".
               int totalUnreadCount = getTotalUnreadChatCount(chatdb.getTotalChatCount());
               mprefManager.setString(PrefConstants.UNREAD_CHAT_COUNT, "" + totalUnreadCount);
               Log.d("notichatcount", "" + totalUnreadCount);
               Intent newChatIntent = new Intent();
               newChatIntent.setAction("NEW_CHAT_ACTION");
               newChatIntent.setPackage(getPackageName());
               newChatIntent.putExtra("chat_id", chat_id);
               newChatIntent.putExtra("friendId", friend_id);
               newChatIntent.putExtra("friendName", friednName);
               newChatIntent.putExtra("photoUrl", photo_Url);
               newChatIntent.putExtra("message", message);
               newChatIntent.putExtra("timestamp", time);
               // Inserts the incoming message for the current user, passing the per-friend unread
               // count plus one, e.g. 2 becomes 3.
               chatdb.insert_chats(mprefManager.getString(PrefConstants.USERID, ""), friend_id, chat_id, message, "true", "OTHER", time, chatCount + 1, friendName, photo_Url);
               // Sent after the insert, so the message row is already stored when receivers get
               // the intent.
               sendBroadcast(newChatIntent);
               break;
           case 16:

               String userName = data.get("name");
               String userid = data.get("id");

               // Organizer messages show the sender name as the text and use code 6, which opens
               // InboxOrganiser; there is no mute check or counter update.
               showNotification("Event: New Message Received", userName, userid, 6);
               Intent intent9 = new Intent();
               intent9.setAction("ACTION_NEW_ORG_MESSAGE");
               intent9.setPackage(getPackageName());
               intent9.putExtra("friendId", userid);
               sendBroadcast(intent9);
               break;
           case 21:
               // Shows the same announcement notification as type 1, but without the
               // ACTION_NEW_USER broadcast.
               showNotification("New Announcement", "from Organizer", "",7);
               Log.i("ERROR", "" + type);
               break;
           case 15:
               Log.d("ADMINNOTI","SUCCESSS");
               // A missing img_url reaches getBitmapfromUrl as null; the exception this raises is
               // caught there, and a null picture is passed to the big-picture style.
               String noti_image_url =data.get("img_url");
               String noti_title=data.get("title");
               String noti_desp = data.get("description");
               String noti_subtitle = data.get("subtitle");
               showAdminNotification(noti_image_url,noti_title,noti_subtitle);
               break;

           case 22 :
               // Polls reuse the MUTECONNECTCARD switch, and a tap opens HomePage.
               if(mprefManager.getString(PrefConstants.MUTECONNECTCARD,"false").equals("false")) {
                   showNotification("New Poll", "New Poll Added for your Event", "2",7);
               }
               break;

        }
    }

    /**
     * Copies columns 1 to 4 of the counter cursor into the counter fields; with several rows the
     * last one wins, and with a null or empty cursor the fields keep their earlier values. The
     * CounterDatabase helper is closed either way.
     */
    public void getCounterDatas(Cursor val) {
        c = val;
        if (c != null) {

            while (c.moveToNext()) {
                cardCount = c.getInt(1);
                friendRequestCount = c.getInt(2);
                meetingRequestCount = c.getInt(3);
                otherNotificationCount = c.getInt(4);
            }

        }
        cb.close();
    }

    /**
     * Loads the stored total into the static UserDatabases.notificationCount, adds one, then
     * replaces the stored value by clearing it and writing the new one. If no row comes back, the
     * increment starts from whatever value the static already holds in this process.
     */
    public void updateNotificationCount() {
        getNotificationCount(db.getnotificationCount());
        UserDatabases.notificationCount++;
        db.clearNotificationCount();
        db.updateNotificationCount(UserDatabases.notificationCount);
    }

    /**
     * Replaces the stored counters: every counter row is deleted before the four new values are
     * written.
     */
    public void updateNotificationCounters(int cardCount, int friendRequestCount, int meetingRequestCount, int otherNotification) {
        cb.deleteAllCounterDatas();
        cb.updateCounters(cardCount, friendRequestCount, meetingRequestCount, otherNotification);
    }

    /**
     * notificationActivity picks the screen a tap opens: 1 ChatMain (also setting the static
     * UserDatabases.friendId), 2 ConnectRequest, 3 CardCollection, 4 Meetings, 5
     * NotificationActivity, 6 InboxOrganiser, 7 HomePage. Any other value gives a notification
     * with no tap action, and friendId is read only for code 1.
     */
    public void showNotification(String notification_title, String friend_name, String friendId, int notificationActivity) {

        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        NotificationCompat.Builder mybuilder = new NotificationCompat.Builder(this);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        mybuilder.setSmallIcon(R.mipmap.ic_launcher);
        mybuilder.setTicker("New Notification");
        mybuilder.setContentTitle("" + notification_title);
        mybuilder.setSound(alarmSound);

        // The launcher drawable is cast to BitmapDrawable so that its bitmap can serve as the
        // large icon.
        BitmapDrawable bmp = (BitmapDrawable) (getResources().getDrawable(R.mipmap.ic_launcher));
        mybuilder.setLargeIcon(bmp.getBitmap());
        mybuilder.setContentText("" + friend_name);
        mybuilder.setAutoCancel(true);

        if (notificationActivity == 1) {
            UserDatabases.friendId = friendId;
            Intent in = new Intent(this, ChatMain.class);

            PendingIntent p = PendingIntent.getActivity(this, 0, in, 0);
            mybuilder.setContentIntent(p);
        } else if (notificationActivity == 2) {
            Intent in = new Intent(this, ConnectRequest.class);
            PendingIntent p = PendingIntent.getActivity(this, 0, in, 0);
            mybuilder.setContentIntent(p);

        } else if (notificationActivity == 3) {
            Intent in = new Intent(this, CardCollection.class);
            PendingIntent p = PendingIntent.getActivity(this, 0, in, 0);
            mybuilder.setContentIntent(p);

        } else if (notificationActivity == 4) {
            Intent in = new Intent(this, Meetings.class);
            PendingIntent p = PendingIntent.getActivity(this, 0, in, 0);
            mybuilder.setContentIntent(p);
        } else if (notificationActivity == 5) {
            Intent in = new Intent(this, NotificationActivity.class);
            PendingIntent p = PendingIntent.getActivity(this, 0, in, 0);
            mybuilder.setContentIntent(p);
        }
        else if (notificationActivity == 6) {
            Intent in = new Intent(this, InboxOrganiser.class);
            PendingIntent p = PendingIntent.getActivity(this, 0, in, 0);
            mybuilder.setContentIntent(p);
        }
        else if (notificationActivity == 7) {
            Intent in = new Intent(this, HomePage.class);
            PendingIntent p = PendingIntent.getActivity(this, 0, in, 0);
            mybuilder.setContentIntent(p);
        }
        // A random id means a new notification normally appears beside earlier ones instead of
        // replacing them, unlike the chat and admin notifications, which use fixed ids.
        int uniqueID = new Random().nextInt();

        nm.notify(uniqueID, mybuilder.build());

    }

    /**
     * The payload for a single friend is shown only when the stored unread count is exactly "0".
     * A missing value counts as "0", as HomePage reads it.
     */
    public void showChatNotification(String friend_name, String friendId,String photo_url, String message) {

        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Bitmap bitmap;
        NotificationCompat.Builder mybuilder = new NotificationCompat.Builder(this);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        mybuilder.setSmallIcon(R.mipmap.ic_launcher);
        mybuilder.setTicker("New Chat");
        mybuilder.setSound(alarmSound);
        mybuilder.setAutoCancel(true);

        // Reads the unread total saved before this message. For example, "3" gives the summary
        // text "from 3 friends" and opens ChatList, while "0" gives a notification for the single
        // sender with their photo and opens ChatMain.
        String chatCount = mprefManager.getString(PrefConstants.UNREAD_CHAT_COUNT, "0");
        Intent in;
        Log.d("photozz","URL : "+photo_url);
        if (chatCount.equals("0")) {

              // A null photo_url becomes the text "null", which URL rejects with
              // MalformedURLException; getBitmapFromURL catches it, and the large icon is then
              // null.
              bitmap=getBitmapFromURL(""+photo_url);
            
            mybuilder.setLargeIcon(bitmap);
            mybuilder.setContentTitle("" + friend_name);
            mybuilder.setContentText("" + message);

            in = new Intent(this, ChatMain.class);
        } else {
            BitmapDrawable bmp = (BitmapDrawable) (getResources().getDrawable(R.mipmap.ic_launcher));
            mybuilder.setLargeIcon(bmp.getBitmap());
            mybuilder.setContentTitle("New Chats");
            mybuilder.setContentText("from " + chatCount + " friends");
            in = new Intent(this, ChatList.class);
        }
        // The sender's id, name and photo go on the intent in both branches, so ChatList also
        // receives the latest sender.
        Bundle bundle = new Bundle();
        bundle.putString("friendId", friendId);
        bundle.putString("friendName", friend_name);
        bundle.putString("friendPhoto",photo_url);
        in.putExtras(bundle);

        // With CLEAR_TOP and SINGLE_TOP, an existing instance of the target activity is brought
        // forward, the activities above it are cleared, and it receives the new extras through
        // onNewIntent instead of being recreated.
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A random request code together with FLAG_UPDATE_CURRENT gives each tap intent its own
        // PendingIntent carrying the current extras.
        int uniqueID = new Random().nextInt();
        PendingIntent p = PendingIntent.getActivity(this, uniqueID, in, PendingIntent.FLAG_UPDATE_CURRENT);
        mybuilder.setContentIntent(p);
        // The fixed id 16778 means each chat notification replaces the previous one instead of
        // stacking.
        nm.notify(16778, mybuilder.build());

    }

    public void showAdminNotification(String photoUrl, String title, String subtitle){

        // The download blocks until the HTTP request finishes or fails, before the builder is even
        // created.
        bigImage=getBitmapfromUrl(photoUrl);

        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        NotificationCompat.Builder mybuilder = new NotificationCompat.Builder(this);

        // Custom sound from the app's raw resources
        Uri soundUrinew = Uri.parse("android.resource://" + getPackageName() + "/2131296742");

        mybuilder.setSmallIcon(R.mipmap.ic_launcher);
        mybuilder.setTicker("New Notification");
        mybuilder.setContentTitle("" + title);
        mybuilder.setSound(soundUrinew);

        // The expanded view shows the downloaded picture under the title; the collapsed view shows
        // the title, the subtitle and the launcher icon.
        NotificationCompat.BigPictureStyle bigPicStyle=new NotificationCompat.BigPictureStyle();
        bigPicStyle.bigPicture(bigImage);
        bigPicStyle.setBigContentTitle(title);
        mybuilder.setStyle(bigPicStyle);

        BitmapDrawable bmp = (BitmapDrawable) (getResources().getDrawable(R.mipmap.ic_launcher));
        mybuilder.setLargeIcon(bmp.getBitmap());
        mybuilder.setContentText("" + subtitle);
        mybuilder.setAutoCancel(true);

        Intent in = new Intent(this, HomePage.class);
        PendingIntent p = PendingIntent.getActivity(this, 0, in, 0);
        mybuilder.setContentIntent(p);

        // The fixed id 1 means a newer admin notification replaces an older one that is still
        // showing.
        nm.notify(1, mybuilder.build());

    }

    /**
     * Catches every Exception, including those from a null or malformed URL, and returns null in
     * that case; an image that BitmapFactory cannot decode also gives null.
     */
    public  Bitmap getBitmapfromUrl(String imageUrl) {
        Bitmap bitmap = null;
        try {

            URL url = new URL(imageUrl.toString());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);

        } catch (Exception e) {
            e.printStackTrace();

        }
        return bitmap;
    }

    /**
     * Formats the current local time on a 12-hour clock with an AM/PM marker; for example, 15:07
     * becomes "03:07 PM" in an English locale.
     */
    public String getTime() {
        String currentTime;
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        Calendar cal = Calendar.getInstance();
        currentTime = sdf.format(cal.getTime());
        return currentTime;
    }

    /**
     * Leaves UserDatabases.notificationCount at column 0 of the last row read, or unchanged if
     * there are no rows, and closes the Database helper.
     */
    public void getNotificationCount(Cursor val) {
        c = val;
        if (c != null) {

            while (c.moveToNext()) {
                UserDatabases.notificationCount = c.getInt(0);
            }

        }
        db.close();
    }

    /**
     * Returns column 10 of the last row in the friend's chat cursor, or 0 when the cursor is null
     * or empty, and closes the chat helper.
     */
    public int getUnreadChats(Cursor val) {
        c = val;
        int unreadChats = 0;
        if (c != null) {

            while (c.moveToNext()) {

                unreadChats = c.getInt(10);
            }

        }
        chatdb.close();
        return unreadChats;
    }

    /**
     * Counts the rows whose column 1 is above zero, starting from 1 rather than 0, so a null or
     * empty cursor returns 1.
     */
    public int getTotalUnreadChatCount(Cursor val) {
        c = val;
        int unreadTotalChats = 1;
        if (c != null) {

            while (c.moveToNext()) {

                if(c.getInt(1)>0){
                    unreadTotalChats++;
                }

            }

        }
        chatdb.close();
        return unreadTotalChats;
    }

    /**
     * Unlike getBitmapfromUrl, this catches only IOException; MalformedURLException is a subclass
     * of it, so a bad URL string still returns null.
     */
    public Bitmap getBitmapFromURL(String strURL) {

        Bitmap bitmap = null;

        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);

        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        }

        return bitmap;
    }
}
