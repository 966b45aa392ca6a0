/*
 * Drives the organiser-message form of a hosted Forum screen against the ServerRule test server.
 * One test signs in, types a subject and submits it, then checks three results: the toast, the
 * cleared field, and the stored message row with its user and event ids. The other test sends
 * twice and leaves the screen before the reply is handled, once online and once with the server
 * offline.
 */
package com.prinotix.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.prinotix.PreEvent.EventScreens;
import com.prinotix.ServerRule;
import com.prinotix.server.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForumTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void sendsAMessageToTheOrganiser() {
        EventTabs.signIn();
        Forum forum = new Forum();
        Bundle args = new Bundle();
        // Forum reads the event id from its arguments, and the stored row must carry the same
        // "27564".
        args.putString("event_id", "27564");
        forum.setArguments(args);
        EventScreens.host(forum);

        forum.subject.setText("Is there parking at the venue?");
        forum.submit.performClick();
        server.settle();

        assertEquals("Message sent Successfully !", ShadowToast.getTextOfLatestToast());
        // An empty subject field shows that the success reply was handled after settle.
        assertEquals("", forum.subject.getText().toString());
        JsonObject sent = server.state().find("org_messages", "message", "Is there parking at the venue?");
        assertEquals("24530", State.str(sent, "user_id"));
        assertEquals("27564", State.str(sent, "event_id"));
    }

    /** Sends the text, then cancels the dialog and leaves the screen before the reply. */
    private void sendAndLeave(String text) {
        Forum forum = new Forum();
        Bundle args = new Bundle();
        args.putString("event_id", "27564");
        forum.setArguments(args);
        EventScreens.host(forum);
        forum.subject.setText(text);
        forum.submit.performClick();
        // The dialog is cancelled and the fragment removed before settle, so the server's reply
        // reaches a screen that is no longer attached.
        forum.progressDialog.cancel();
        forum.getActivity().getSupportFragmentManager().beginTransaction().remove(forum).commitNow();
        server.settle();
    }

    @Test
    public void aReplyAfterTheUserLeftIsQuiet() {
        EventTabs.signIn();
        sendAndLeave("Where is hall B?");
        assertNotNull(server.state().find("org_messages", "message", "Where is hall B?"));

        // No assertion follows the offline send, so the test passes only if the failure reaching a
        // removed screen does not throw.
        server.offline();
        sendAndLeave("And hall C?");
    }
}
