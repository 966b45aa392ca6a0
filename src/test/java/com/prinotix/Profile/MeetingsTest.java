/*
 * Robolectric tests of the meetings screen, which shows incoming requests and the schedule in two
 * lists. ChatTest.signIn sets up the user before each test; open builds the screen and settles the
 * server. Through the request buttons the tests accept, reject or reschedule the seeded request
 * and check the server's meeting row. They also cover adding a scheduled meeting to the calendar,
 * deleting it, storing a row in MeetingDatabase and a failed load.
 */
package com.prinotix.Profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prinotix.Databases.CounterDatabase;
import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.chatFunction.ChatTest;
import com.prinotix.chatFunction.SetMeeting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeetingsTest {

    @Rule
    public ServerRule server = new ServerRule();

    private Application app;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        ChatTest.signIn(app);
    }

    @Test
    public void acceptsARequestThenListsAndDeletesTheMeeting() {
        // Column 3 is set to 1 so the test can see that opening the screen resets it to 0.
        new CounterDatabase(app).updateCounters(0, 0, 1, 0);
        Meetings meetings = open();
        Cursor counters = new CounterDatabase(app).getAllCounterDatas();
        counters.moveToLast();
        assertEquals(0, counters.getInt(3));
        RecyclerView requests = (RecyclerView) meetings.findViewById(R.id.recyclerview_meeting_request);
        View row = requests.getChildAt(0);
        // The first line is the requester's first name followed by "Send a Meeting Request"; the
        // date line is the time followed by day-month-year.
        assertEquals("Meera Send a Meeting Request", text(row, R.id.notification_request_meeting_message));
        assertEquals("Coffee after the keynote?", text(row, R.id.notification_meeting_user_message));
        assertEquals("11:30 AM 7-Mar-2030", text(row, R.id.notification_meeting_date));

        // Accepting sets the server row's status to "accepted" and empties the request list.
        row.findViewById(R.id.notification_request_meeting_accept).performClick();
        server.settle();
        assertEquals("accepted", server.state().find("meetings", "meeting_id", "501").get("status").getAsString());
        assertEquals(View.VISIBLE, meetings.findViewById(R.id.meeting_request_empty).getVisibility());

        // A new activity is built so the schedule list is loaded again and now holds the accepted
        // meeting.
        meetings = open();
        RecyclerView schedule = (RecyclerView) meetings.findViewById(R.id.meeting_recyclerview);
        View meeting = schedule.getChildAt(0);
        assertEquals("Meera Iyer", text(meeting, R.id.meeting_row_name));
        assertEquals("Coffee after the keynote?", text(meeting, R.id.meeting_row_sub));

        meeting.findViewById(R.id.meeting_addtocalendar).performClick();
        // The calendar insert uses the other person's name as the title.
        Intent calendar = shadowOf(meetings).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals("Meera Iyer", calendar.getStringExtra("title"));
        // beginTime is the meeting's date and time in local milliseconds. GregorianCalendar months
        // count from zero, hence the MARCH constant.
        assertEquals(new java.util.GregorianCalendar(2030, java.util.Calendar.MARCH, 7, 11, 30).getTimeInMillis(),
                calendar.getLongExtra("beginTime", 0));

        // Delete asks for confirmation; after the positive button the server row is removed and
        // the schedule shows its empty view.
        meeting.findViewById(R.id.meeting_deletemeeting).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        server.settle();
        assertNull(server.state().find("meetings", "meeting_id", "501"));
        assertEquals(View.VISIBLE, meetings.findViewById(R.id.schedule_empty).getVisibility());
    }

    @Test
    public void rejectsARequest() {
        // Rejecting sets the status to "rejected", and the meeting appears in neither list.
        Meetings meetings = tapOnRequest(R.id.notification_request_meeting_reject);
        assertEquals("rejected", server.state().find("meetings", "meeting_id", "501").get("status").getAsString());
        assertEquals(View.VISIBLE, meetings.findViewById(R.id.meeting_request_empty).getVisibility());
        assertEquals(View.VISIBLE, meetings.findViewById(R.id.schedule_empty).getVisibility());
    }

    @Test
    public void reschedulesARequest() {
        Meetings meetings = tapOnRequest(R.id.notification_request_meeting_reschedule);
        Intent form = shadowOf(meetings).getNextStartedActivity();
        // The reschedule form receives the meeting's id as the "meeting_id" extra, which
        // SetMeeting is then built with.
        assertEquals("501", form.getStringExtra("meeting_id"));
        SetMeeting setMeeting = Robolectric.buildActivity(SetMeeting.class, form).setup().get();

        // ChatTest.pick sets the time to 10:15 and returns the date text it chose, so the expected
        // value can be built below.
        String date = ChatTest.pick(setMeeting, 10, 15);
        setMeeting.findViewById(R.id.create).performClick();
        server.settle();

        JsonObject m = server.state().find("meetings", "meeting_id", "501");
        assertEquals("10:15 AM " + date, m.get("meeting_date").getAsString());
        // the request now waits on Meera
        assertEquals("24530", m.get("user_id").getAsString());
        assertEquals("24532", m.get("friend_id").getAsString());
        // SetMeeting must report RESULT_OK; the meetings screen acts on that result below.
        assertEquals(Activity.RESULT_OK, shadowOf(setMeeting).getResultCode());

        // Robolectric does not carry results between separately built activities, so the result is
        // delivered to the meetings screen by hand. The screen then reloads and finds no pending
        // request for this user.
        shadowOf(meetings).receiveResult(form, Activity.RESULT_OK, new Intent());
        server.settle();
        assertEquals(View.VISIBLE, meetings.findViewById(R.id.meeting_request_empty).getVisibility());
    }

    @Test
    public void storesAMeetingWithItsPhone() {
        MeetingDatabase db = new MeetingDatabase(app);
        // The phone is the third argument; the check below reads it back from the "phone" column
        // by name.
        db.insertMeetings("24532", "Meera Iyer", "919811111111", "meera@example.com", "Coffee", "11:30 AM 7-Mar-2030", "", "501", "");
        Cursor c = db.getAllMeetings();
        assertTrue(c.moveToFirst());
        assertEquals("919811111111", c.getString(c.getColumnIndex("phone")));
        c.close();
    }

    /**
     * Opens the screen, taps the given button on the first request row and waits for the server
     * reply.
     */
    private Meetings tapOnRequest(int button) {
        Meetings meetings = open();
        RecyclerView requests = (RecyclerView) meetings.findViewById(R.id.recyclerview_meeting_request);
        requests.getChildAt(0).findViewById(button).performClick();
        server.settle();
        return meetings;
    }

    private Meetings open() {
        // Built with an explicit intent so the activity receives a non-empty launch intent.
        Meetings meetings = Robolectric.buildActivity(Meetings.class, new Intent(app, Meetings.class)).setup().get();
        server.settle();
        return meetings;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void noNetworkStopsBothLoadersWithAMessage() {
        // Both lists load on start, so one offline start must stop both loaders and show the
        // toast.
        server.offline();
        Meetings meetings = open();
        assertEquals(View.GONE, meetings.findViewById(R.id.meeting_request_loading).getVisibility());
        assertEquals(View.GONE, meetings.findViewById(R.id.schedule_loading).getVisibility());
        assertEquals("Something went wrong !", ShadowToast.getTextOfLatestToast());
    }
}
