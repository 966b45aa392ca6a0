/*
 * Feeds push data messages straight into the messaging service and checks what each one leaves
 * behind. That covers the posted notification with its title, text and the screen its tap opens,
 * broadcasts to the app, rows in the counter, notification and chat databases, and stored
 * preferences. The @Before step signs a user in through preferences and resets the shared
 * notification count before the service is set up. push() is the single way in, and the other
 * helpers read results back from the Robolectric shadows and databases.
 */
package com.prinotix.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.google.firebase.messaging.RemoteMessage;
import com.prinotix.Databases.CounterDatabase;
import com.prinotix.Databases.Database;
import com.prinotix.HomePage;
import com.prinotix.NotificationActivity.NotificationActivity;
import com.prinotix.Profile.CardCollection;
import com.prinotix.Profile.ConnectRequest;
import com.prinotix.Profile.Meetings;
import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.UserDatabases;
import com.prinotix.banner.InboxOrganiser;
import com.prinotix.chatFunction.ChatDatabase;
import com.prinotix.chatFunction.ChatList;
import com.prinotix.chatFunction.ChatMain;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChekdInFirebaseMessagingServiceTest {
    @Rule
    public ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefManager prefs = new PrefManager(app);
    private ChekdInFirebaseMessagingService service;

    @Before
    public void signedIn() {
        prefs.setString(PrefConstants.USERID, "24530");
        // The count is a static field, so it is reset here; otherwise one test's pushes could
        // change the next test's starting value.
        UserDatabases.notificationCount = 0;
        service = Robolectric.setupService(ChekdInFirebaseMessagingService.class);
    }

    /** Plays the push host: hands the service a data message as Firebase would; returns the new notification. */
    private Notification push(String... keyValues) {
        // Keys and values alternate, so keyValues must have even length; an odd count throws
        // ArrayIndexOutOfBoundsException at the last key.
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put(keyValues[i], keyValues[i + 1]);
        }
        // Taking a snapshot first lets the new notification be picked out with contains; a push
        // that posts nothing, such as a muted one, makes this return null.
        List<Notification> before = notifications();
        service.onMessageReceived(new RemoteMessage("push-host", data, null));
        for (Notification n : notifications()) {
            if (!before.contains(n)) {
                return n;
            }
        }
        return null;
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String title(Notification n) {
        return n.extras.getString(Notification.EXTRA_TITLE);
    }

    private static String text(Notification n) {
        return n.extras.getString(Notification.EXTRA_TEXT);
    }

    /**
     * An intent with no component yields null instead of a class; otherwise the class is loaded by
     * name from the saved intent.
     */
    private static Class<?> opens(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent().getComponent() == null ? null
                : classOf(shadowOf(n.contentIntent).getSavedIntent());
    }

    private static Class<?> classOf(Intent in) {
        try {
            // A missing class is rethrown as AssertionError, so the test fails without declaring a
            // checked exception.
            return Class.forName(in.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private int[] counters() {
        Cursor c = new CounterDatabase(app).getAllCounterDatas();
        // Starts as four zeros, so an empty counter table reads as [0, 0, 0, 0]; with several rows
        // only the last row's columns 1 to 4 survive, and column 0 is skipped.
        int[] row = new int[4];
        while (c.moveToNext()) {
            row = new int[]{c.getInt(1), c.getInt(2), c.getInt(3), c.getInt(4)};
        }
        c.close();
        return row;
    }

    private int storedNotificationCount() {
        Cursor c = new Database(app).getnotificationCount();
        int count = 0;
        while (c.moveToNext()) {
            // Keeps the last row's first column, or 0 when the table has no rows.
            count = c.getInt(0);
        }
        c.close();
        return count;
    }

    private Intent lastBroadcast(String action) {
        Intent found = null;
        // Scans every broadcast sent so far and keeps the last one with the action, so earlier
        // pushes in the same test don't hide the newest; null means none was sent.
        for (Intent in : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(in.getAction())) {
                found = in;
            }
        }
        return found;
    }

    @Test
    public void requestsCardsAndMeetingsBumpTheirCountersAndOpenTheirScreens() {
        // Type 3 is asserted to be a connect request: the title, the sender's name as the text,
        // the connect request screen, and a broadcast carrying the sender id.
        Notification n = push("type", "3", "id", "24531", "name", "Ravi Kumar");
        assertEquals("New Connect Request", title(n));
        assertEquals("Ravi Kumar", text(n));
        assertEquals(ConnectRequest.class, opens(n));
        assertEquals("24531", lastBroadcast("ACTION_NEW_CONNECT_REQUEST").getStringExtra("friendId"));

        assertEquals(CardCollection.class, opens(push("type", "5", "id", "24532", "name", "Meera")));
        assertEquals("24532", lastBroadcast("ACTION_NEW_PUSH_CARD").getStringExtra("friendId"));
        n = push("type", "6", "id", "24533", "name", "John");
        assertEquals("New Meeting Request", title(n));
        assertEquals(Meetings.class, opens(n));
        assertEquals(Meetings.class, opens(push("type", "7", "id", "24533", "name", "John")));
        n = push("type", "4", "id", "24531", "name", "Ravi Kumar");
        assertEquals("Connection Request Accepted", title(n));
        assertEquals(NotificationActivity.class, opens(n));
        n = push("type", "8", "id", "24533", "name", "John");
        assertEquals("Meeting Request Rejected", title(n));
        assertEquals(NotificationActivity.class, opens(n));

        // card, friend request, meeting, other
        assertEquals("[1, 1, 1, 6]", java.util.Arrays.toString(counters()));
        // a card, an accepted and a rejected meeting also count on the notification list
        assertEquals(3, storedNotificationCount());
        // Six pushes were made and each returned a notification, so six in all means one per push.
        assertEquals(6, notifications().size());
    }

    @Test
    public void mutedConnectAndCardPushesLeaveNoTrace() {
        // Both mute flags are set before any push; the check then covers connect, accept and card
        // pushes, plus a bare type 22 push.
        prefs.setString(PrefConstants.MUTECONNECTCARD, "true");
        prefs.setString(PrefConstants.MUTEPUSHCARD, "true");
        push("type", "3", "id", "24531", "name", "Ravi Kumar");
        push("type", "4", "id", "24531", "name", "Ravi Kumar");
        push("type", "5", "id", "24532", "name", "Meera");
        push("type", "22");
        assertEquals(0, notifications().size());
        assertEquals("[0, 0, 0, 0]", java.util.Arrays.toString(counters()));
    }

    @Test
    public void chatIsStoredCountedAndAnnounced() {
        String photo = server.server().url() + "/ios_images/userpic.jpg";
        // the first chat push after sign-in: no unread count stored yet
        push("type", "10", "chat_id", "24531abc", "id", "24531", "name", "Ravi Kumar", "photo_url", photo,
                "message", "Hello there", "timestamp", "07-03-2030 10:15:00");

        // The stored row is read back by the sender's id and must be marked as from the other
        // party, with one unread message.
        Cursor c = new ChatDatabase(app).getFriendChats("24531");
        assertTrue(c.moveToNext());
        assertEquals("24530", c.getString(c.getColumnIndex("userId")));
        assertEquals("Hello there", c.getString(c.getColumnIndex("message")));
        assertEquals("OTHER", c.getString(c.getColumnIndex("ismychat")));
        assertEquals("07-03-2030 10:15:00", c.getString(c.getColumnIndex("chattime")));
        assertEquals(1, c.getInt(c.getColumnIndex("unreadchat")));
        c.close();
        // the total is counted before the new row is stored, from a base of one
        assertEquals("1", prefs.getString(PrefConstants.UNREAD_CHAT_COUNT, ""));
        Intent chat = lastBroadcast("NEW_CHAT_ACTION");
        assertEquals("Hello there", chat.getStringExtra("message"));
        assertEquals("Ravi Kumar", chat.getStringExtra("friendName"));

        // with no unread chats before, the notification opens this conversation
        Notification single = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(16778);
        // Read at id 16778 rather than through push(), because the second chat below replaces this
        // notification at that same id.
        assertEquals("Ravi Kumar", title(single));
        assertEquals("Hello there", text(single));
        assertEquals(ChatMain.class, opens(single));
        // The saved intent also names the friend, so the conversation screen opens on that sender.
        assertEquals("24531", shadowOf(single.contentIntent).getSavedIntent().getStringExtra("friendId"));

        push("type", "10", "chat_id", "24532def", "id", "24532", "name", "Meera", "photo_url", photo,
                "message", "Hi", "timestamp", "07-03-2030 10:16:00");
        // After a second chat from another sender, the same id holds a summary that opens the chat
        // list instead of one conversation, and the stored unread total reaches 2.
        Notification summary = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(16778);
        assertEquals("New Chats", title(summary));
        assertEquals("from 1 friends", text(summary));
        assertEquals(ChatList.class, opens(summary));
        assertEquals("2", prefs.getString(PrefConstants.UNREAD_CHAT_COUNT, ""));
    }

    @Test
    public void organiserAndAdminPushesOpenTheirScreens() {
        Notification n = push("type", "16", "id", "24534", "name", "Organiser");
        assertEquals("Event: New Message Received", title(n));
        assertEquals(InboxOrganiser.class, opens(n));
        assertEquals("24534", lastBroadcast("ACTION_NEW_ORG_MESSAGE").getStringExtra("friendId"));

        // Type 1 opens the home page and sends a broadcast whose extras are not checked; type 21
        // is checked only by its title.
        assertEquals(HomePage.class, opens(push("type", "1")));
        assertTrue(lastBroadcast("ACTION_NEW_USER") != null);
        assertEquals("New Announcement", title(push("type", "21")));

        // The admin push carries an image URL on the test server and an empty description, and its
        // notification is read at id 1.
        push("type", "15", "img_url", server.server().url() + "/appimages/banner1.jpg", "title", "Keynote moved",
                "subtitle", "Now in hall B", "description", "");
        Notification admin = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("Keynote moved", title(admin));
        assertEquals("Now in hall B", text(admin));
        assertEquals(HomePage.class, opens(admin));
        // the sound named by its number is the app's notification sound
        assertEquals("android.resource://com.prinotix/2131296742", admin.sound.toString());
        // Pinning the resource id beside the URI ties the number in the URI to R.raw.notification;
        // if resources are renumbered, both asserts need updating.
        assertEquals(2131296742, R.raw.notification);
    }
}
