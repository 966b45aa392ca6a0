/*
 * Drives the attendees page of an event's details. It opens the page through EventPages, takes its
 * RecyclerView and clicks buttons in a row. It then checks both the connection record the server
 * stored and the intents started for a meeting and a profile. The second test rebinds a single
 * view holder to other positions, to prove that click handlers follow the attendee the holder is
 * bound to now and not the one it showed first.
 */
package com.prinotix.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.prinotix.PreEvent.EventPages;
import com.prinotix.PreEvent.EventScreens;
import com.prinotix.ProfileSlider.ProfileSlider;
import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.chatFunction.SetMeeting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AttendeesTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void connectMeetAndOpenAnAttendee() {
        EventScreens.signIn();
        // EventPages.details loads the "attendees" page from the rule's server. Four rows are
        // seeded for this event.
        Attendees attendees = EventPages.page(EventPages.details(server, "attendees"), Attendees.class);
        RecyclerView rv = (RecyclerView) attendees.getView().findViewById(R.id.attendee_rv);
        assertEquals(4, rv.getAdapter().getItemCount());
        // Row 0 is the attendee with id 24531, as the connection record and the intents below
        // confirm.
        View ravi = EventScreens.row(rv, 0);
        assertTrue(EventScreens.shows(ravi, "Ravi"));
        ravi.findViewById(R.id.attendee_connect).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        server.until(() -> "Connect Request Sent".equals(ShadowToast.getTextOfLatestToast()));
        // The server must hold a pending request from the signed-in user to 24531.
        JsonObject request = server.state().findAll("connections", "friend_id", "24531").get(0).getAsJsonObject();
        assertEquals(EventScreens.USER, request.get("user_id").getAsString());
        assertEquals("pending", request.get("status").getAsString());

        ravi.findViewById(R.id.attendee_meeting).performClick();
        // getNextStartedActivity consumes each intent, so every click is checked right after it is
        // made.
        Intent meeting = shadowOf(attendees.getActivity()).getNextStartedActivity();
        assertEquals(SetMeeting.class.getName(), meeting.getComponent().getClassName());
        assertEquals("24531", meeting.getStringExtra("friend_id"));
        assertEquals("27564", meeting.getStringExtra("event_id"));
        // Because of the 0 default, a missing time_to_end extra would fail this check.
        assertEquals(604800000L, meeting.getLongExtra("time_to_end", 0));
        ravi.findViewById(R.id.attendee_name).performClick();
        Intent profile = shadowOf(attendees.getActivity()).getNextStartedActivity();
        assertEquals(ProfileSlider.class.getName(), profile.getComponent().getClassName());
        assertEquals("24531", profile.getStringExtra("userId"));
    }

    @Test
    public void aRecycledRowConnectsOnlyItsOwnAttendee() {
        EventScreens.signIn();
        Attendees attendees = EventPages.page(EventPages.details(server, "attendees"), Attendees.class);
        RecyclerView rv = (RecyclerView) attendees.getView().findViewById(R.id.attendee_rv);
        // Laying out row 0 creates the holder that the loop then reuses.
        EventScreens.row(rv, 0);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(0);
        // Ravi's holder shown for a connected and for a pending attendee: their connect buttons do nothing.
        for (int position : new int[]{1, 2}) {
            // Binding to position 0 first gives the holder row 0's connectable state each time.
            // Only the rebinding to position 1 or 2 should decide whether a click opens a dialog.
            // No dialog has been shown in this test, so any dialog at all would make the latest
            // one non-null.
            rv.getAdapter().bindViewHolder(holder, 0);
            rv.getAdapter().bindViewHolder(holder, position);
            holder.itemView.findViewById(R.id.attendee_connect).performClick();
            assertNull(ShadowAlertDialog.getLatestDialog());
        }
    }
}
