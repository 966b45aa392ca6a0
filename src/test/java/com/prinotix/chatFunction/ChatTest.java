/*
 * Exercises the chat list, the one-to-one chat screen and the meeting form against the server
 * rule's state and a local ChatDatabase. Each test starts signed in as user 24530, with an event
 * meeting window in preferences. Local chat rows are inserted directly through ChatDatabase, and
 * new-chat broadcasts are sent the way the push service sends them. Screens are built with
 * Robolectric, and after each action that talks to the server the test calls settle or until
 * before asserting. The checks cover views shown, intents started and returned, records written to
 * the server state and the delivery status kept in the local table.
 */
package com.prinotix.chatFunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Rule
    public ServerRule server = new ServerRule();

    private Application app;
    /**
     * Opened fresh for each test; tests that query it close it at the end.
     */
    private ChatDatabase chatdb;

    /**
     * Runs before each test so every screen reads a signed-in user and a meeting window.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        chatdb = new ChatDatabase(app);
        signIn(app);
    }

    /** Signs in as 24530, with the event's meeting window as PreEventTabs stores it: from tomorrow for ten days, 9 to 18 h. */
    public static void signIn(Application app) {
        PrefManager prefs = new PrefManager(app);
        prefs.setString(PrefConstants.USERID, "24530");
        // Values are milliseconds: 86,400,000 is 24 × 60 × 60 × 1000, one day, and 864,000,000 is
        // ten days.
        prefs.setString(PrefConstants.DATE_TO_START, "86400000");
        prefs.setString(PrefConstants.DATE_TO_END, "864000000");
        // Whole hours on a 24-hour clock; proposesAMeetingFromTheChat relies on 18 to reject 19:00
        // and accept 15:05.
        prefs.setString(PrefConstants.START_HOUR, "9");
        prefs.setString(PrefConstants.END_HOUR, "18");
    }

    /** The chat list, opened as the app opens it, once the server has answered. */
    private ChatList chatList() {
        ChatList list = Robolectric.buildActivity(ChatList.class, new Intent(app, ChatList.class)).setup().get();
        // Lets pending server calls and their callbacks run, so the lists are filled before any
        // assertion.
        server.settle();
        return list;
    }

    @Test
    public void chatListShowsIncomingChatsOpensAndDeletesThem() {
        // Each row is one message to user 24530; the eighth argument is the unread count, which
        // the list shows for the friend's latest row.
        chatdb.insert_chats("24530", "24533", "c1", "Are you at the expo?", "true", "OTHER", "01-03-2030 10:00:00", 1, "John Dsouza", "");
        ChatList list = chatList();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.live_chat_list_rv);
        assertEquals(1, rv.getAdapter().getItemCount());

        // a chat arrives as the push service stores and announces it
        chatdb.insert_chats("24530", "24532", "c2", "Coffee?", "true", "OTHER", "01-03-2030 10:05:00", 1, "Meera Iyer", "");
        chatdb.insert_chats("24530", "24532", "c3", "Bring the printed brochure", "true", "OTHER", "01-03-2030 10:06:00", 2, "Meera Iyer", "");
        // Only the friend id is sent here, so the list must reload that friend from the database
        // to pick up both new rows.
        app.sendBroadcast(new Intent("NEW_CHAT_ACTION").putExtra("friendId", "24532"));
        server.settle();
        assertEquals(2, rv.getAdapter().getItemCount());
        // Meera's newest row (10:06) is later than John's (10:00), so her chat sorts first and
        // shows her latest message with that row's unread count of 2.
        View meera = rv.getChildAt(0);
        assertEquals("Meera Iyer", text(meera, R.id.chat_user_name));
        assertEquals("Bring the printed brochure", text(meera, R.id.chat_last_message));
        assertEquals("2", text(meera, R.id.chat_unread_count));

        // A long press asks for confirmation; the positive button removes the friend's chat from
        // the list and from the database.
        meera.findViewById(R.id.chat_friend_layout).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        server.settle();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(0, chatdb.getFriendChats("24532").getCount());
        // Closes the test's own database handle before the screen is used again.
        chatdb.close();

        // Only John's chat is left, so tapping the first row opens ChatMain with his id and name.
        rv.getChildAt(0).findViewById(R.id.chat_friend_layout).performClick();
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatMain.class.getName(), chat.getComponent().getClassName());
        assertEquals("24533", chat.getStringExtra("friendId"));
        assertEquals("John Dsouza", chat.getStringExtra("friendName"));

        // Leaving the list stores the unread total of the remaining chats: John's 1, since Meera's
        // 2 went with her deleted chat.
        list.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("1", new PrefManager(app).getString(PrefConstants.UNREAD_CHAT_COUNT, ""));
    }

    @Test
    public void deletesOneFriendsMessages() {
        chatdb.insert_chats("24530", "24532", "c1", "Coffee?", "true", "OTHER", "01-03-2030 10:05:00", 1, "Meera Iyer", "");
        chatdb.insert_chats("24530", "24533", "c2", "Are you at the expo?", "true", "OTHER", "01-03-2030 10:06:00", 1, "John Dsouza", "");
        // Only rows for 24532 are removed; the single row for 24533 stays.
        chatdb.deleteFriendMessages("24532");
        assertEquals(0, chatdb.getFriendChats("24532").getCount());
        assertEquals(1, chatdb.getFriendChats("24533").getCount());
        chatdb.close();
    }

    @Test
    public void newChatListsConnectsAndOpensAChat() {
        ChatList list = chatList();
        // The link moves the pager to the second page, whose list holds the connects loaded from
        // the server; user 24530 has one, Meera.
        list.findViewById(R.id.new_chat_link).performClick();
        server.settle();
        assertEquals(1, list.mViewPager.getCurrentItem());
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.chat_list_rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = rv.getChildAt(0);
        assertEquals("Meera Iyer", text(row, R.id.chat_user_name));

        row.findViewById(R.id.chat_friend_layout).performClick();
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals("24532", chat.getStringExtra("friendId"));
        assertEquals("Meera Iyer", chat.getStringExtra("friendName"));
        // ChatMain stored a sent message and reports it
        chatdb.insert_chats("24530", "24532", "c3", "Hi Meera", "true", "ME", "01-03-2030 10:07:00", 0, "Meera Iyer", "");
        // A RESULT_OK result from ChatMain sends the list back to the first page and reloads
        // recent chats, so the message inserted above is shown.
        shadowOf(list).receiveResult(chat, Activity.RESULT_OK, new Intent());
        server.settle();
        assertEquals(0, list.mViewPager.getCurrentItem());
        RecyclerView recent = (RecyclerView) list.findViewById(R.id.live_chat_list_rv);
        assertEquals("Hi Meera", text(recent.getChildAt(0), R.id.chat_last_message));
    }

    @Test
    public void userWithoutConnectsSeesTheEmptyList() {
        // 24534 has no connects on the server and no local rows, so both pages show their empty
        // layout.
        new PrefManager(app).setString(PrefConstants.USERID, "24534");
        ChatList list = chatList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.all_chat_emptyLayout).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.live_chat_emptyLayout).getVisibility());
    }

    @Test
    public void aServerErrorShowsTheConnectsListFailed() {
        // Every request now answers 500, so the connects page leaves its loading state, shows its
        // empty layout and raises a toast.
        server.failWith(500);
        ChatList list = chatList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.all_chat_emptyLayout).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.all_chat_loadingLayout).getVisibility());
        assertEquals("Something went wrong. Retry Later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendsAndReceivesMessages() {
        ChatMain chat = startChat();
        // Send stays disabled while the message field is empty.
        assertFalse(chat.findViewById(R.id.chat_send_button).isEnabled());
        type(chat, "See you at the keynote");
        chat.findViewById(R.id.chat_send_button).performClick();
        server.settle();

        // The sent message is recorded on the server with sender and receiver. It is also stored
        // locally, with column 6 holding the text and column 7 the delivery status true.
        JsonObject sent = server.state().list("chats").get(0).getAsJsonObject();
        assertEquals("24530", sent.get("from").getAsString());
        assertEquals("24532", sent.get("to").getAsString());
        assertEquals("See you at the keynote", sent.get("message").getAsString());
        Cursor c = chatdb.getFriendChats("24532");
        assertTrue(c.moveToFirst());
        assertEquals("See you at the keynote", c.getString(6));
        assertEquals("true", c.getString(7));
        chatdb.close();

        // A broadcast for the open friend that carries a message and timestamp is appended to the
        // conversation, giving two items with the new one second.
        app.sendBroadcast(new Intent("NEW_CHAT_ACTION").putExtra("friendId", "24532")
                .putExtra("message", "Great, front row").putExtra("timestamp", "01-03-2030 10:06:00"));
        server.settle();
        RecyclerView rv = (RecyclerView) chat.findViewById(R.id.chat_main_chat_message_list);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Great, front row", text(rv.getChildAt(1), R.id.chat_message_body));

        // Going back returns RESULT_OK, the result that ChatList reloads on.
        chat.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(chat).getResultCode());
    }

    @Test
    public void failedMessageIsSentAgainOnRetry() {
        ChatMain chat = startChat();
        // The base address is pointed at port 1 on the loopback address, where the send cannot
        // reach the rule's server.
        System.setProperty("prinotix.server", "http://127.0.0.1:1");
        type(chat, "Hello?");
        chat.findViewById(R.id.chat_send_button).performClick();
        final RecyclerView rv = (RecyclerView) chat.findViewById(R.id.chat_main_chat_message_list);
        // The wait ends when the single message row shows its error icon, the mark of a failed
        // send.
        server.until(() -> rv.getChildCount() == 1
                && rv.getChildAt(0).findViewById(R.id.chat_error_left).getVisibility() == View.VISIBLE);
        assertEquals(0, server.state().list("chats").size());

        // Restoring the rule's address before tapping the error icon lets the retry reach the
        // server. The server then records the message, and the local row's status turns true.
        System.setProperty("prinotix.server", server.server().url());
        rv.getChildAt(0).findViewById(R.id.chat_error_left).performClick();
        server.settle();
        assertEquals("Hello?", server.state().list("chats").get(0).getAsJsonObject().get("message").getAsString());
        Cursor c = chatdb.getFriendChats("24532");
        assertTrue(c.moveToFirst());
        assertEquals("true", c.getString(7));
        chatdb.close();
    }

    @Test
    public void aServerErrorMarksTheMessageFailed() {
        // With every request failing, the card check fails too and the push-card button stays
        // disabled.
        server.failWith(500);
        ChatMain chat = startChat();
        assertFalse(chat.findViewById(R.id.chat_pushCard_button).isEnabled());
        type(chat, "Hello?");
        chat.findViewById(R.id.chat_send_button).performClick();
        final RecyclerView rv = (RecyclerView) chat.findViewById(R.id.chat_main_chat_message_list);
        server.until(() -> rv.getChildCount() == 1
                && rv.getChildAt(0).findViewById(R.id.chat_error_left).getVisibility() == View.VISIBLE);
        Cursor c = chatdb.getFriendChats("24532");
        assertTrue(c.moveToFirst());
        // A 500 answer stores false in column 7, the delivery status.
        assertEquals("false", c.getString(7));
        chatdb.close();
    }

    @Test
    public void pushesMyCardOnce() {
        ChatMain chat = startChat();
        View pushCard = chat.findViewById(R.id.chat_pushCard_button);
        assertTrue(pushCard.isEnabled());
        // Pushing the card asks for confirmation first; the positive button sends it.
        pushCard.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        server.settle();
        // The card is recorded with card_id as sender and my_id as receiver, the button turns off,
        // and a Push Card Sent row ends the conversation.
        assertNotNull(cardOf("24530", "24532"));
        assertFalse(pushCard.isEnabled());
        RecyclerView rv = (RecyclerView) chat.findViewById(R.id.chat_main_chat_message_list);
        assertEquals("Push Card Sent", text(rv.getChildAt(rv.getChildCount() - 1), R.id.chat_message_body));

        // the server now says the card was sent: the button stays off
        assertFalse(startChat().findViewById(R.id.chat_pushCard_button).isEnabled());
    }

    @Test
    public void proposesAMeetingFromTheChat() {
        ChatMain chat = startChat();
        chat.findViewById(R.id.chat_meeting_button).performClick();
        // The meeting button starts SetMeeting with the friend's id under friend_id.
        Intent form = shadowOf(chat).getNextStartedActivity();
        assertEquals("24532", form.getStringExtra("friend_id"));
        SetMeeting meeting = Robolectric.buildActivity(SetMeeting.class, form).setup().get();

        // 19:00 is after the event's last hour, 15:05 is inside
        pick(meeting, 19, 0);
        // 19:00 is past END_HOUR 18, so the form rejects it with a toast, and the pickers are then
        // set again.
        assertEquals("Invalid Time", ShadowToast.getTextOfLatestToast());
        String date = pick(meeting, 15, 5);
        ((EditText) meeting.findViewById(R.id.input4)).setText("Talk about the pilot");
        meeting.findViewById(R.id.create).performClick();
        server.settle();

        JsonObject m = server.state().find("meetings", "friend_id", "24532");
        assertEquals("24530", m.get("user_id").getAsString());
        assertEquals("27564", m.get("event_id").getAsString());
        // The stored date joins a 12-hour time without zero padding, so 15:05 gives 3:5 PM,
        // followed by the day-month-year text from pick.
        assertEquals("3:5 PM " + date, m.get("meeting_date").getAsString());
        assertEquals("Talk about the pilot", m.get("message").getAsString());
        assertEquals("pending", m.get("status").getAsString());
        // A created meeting is stored with status pending, and the form finishes with RESULT_OK.
        assertTrue(meeting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(meeting).getResultCode());
    }

    /** Picks the day after tomorrow and the given time in the form's pickers; gives the date text. */
    public static String pick(SetMeeting meeting, int hour, int minute) {
        // Two days ahead falls inside the window signIn stores, which starts tomorrow and lasts
        // ten days.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        meeting.findViewById(R.id.input1).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are zero-based, as DatePickerDialog expects, and the same index goes to
        // getMonth for the returned text.
        datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Calling onClick with the positive button delivers the chosen date to the form's listener
        // as if OK were pressed.
        datePicker.onClick(datePicker, DialogInterface.BUTTON_POSITIVE);
        meeting.findViewById(R.id.input2).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(hour, minute);
        timePicker.onClick(timePicker, DialogInterface.BUTTON_POSITIVE);
        // Built the same way as the form's date, so callers can compare the stored meeting date to
        // it.
        return day.get(Calendar.DAY_OF_MONTH) + "-" + meeting.getMonth(day.get(Calendar.MONTH)) + "-" + day.get(Calendar.YEAR);
    }

    private ChatMain startChat() {
        Intent in = new Intent(app, ChatMain.class).putExtra("friendId", "24532")
                .putExtra("friendName", "Meera Iyer").putExtra("friendPhoto", "");
        ChatMain chat = Robolectric.buildActivity(ChatMain.class, in).setup().get();
        // Waits for the screen's start-up server calls, such as the card check that sets the
        // push-card button.
        server.settle();
        return chat;
    }

    private static void type(ChatMain chat, String message) {
        ((EditText) chat.findViewById(R.id.chat_message_edittext)).setText(message);
    }

    private JsonObject cardOf(String sender, String receiver) {
        // Cards are looked up by sender in card_id, then filtered by receiver in my_id; null means
        // no card, which fails assertNotNull.
        for (JsonElement e : server.state().findAll("cards", "card_id", sender)) {
            if (e.getAsJsonObject().get("my_id").getAsString().equals(receiver)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
