/*
 * Tests the organiser inbox, built as a standalone activity after sign-in and filled from the
 * server's "org_messages" rows. An ACTION_NEW_ORG_MESSAGE broadcast, as the push service sends it,
 * makes the screen load again, so a row added to the server state shows up after settle. The
 * second test checks the picture for a message with and without a photo url. It also checks that a
 * load with the server offline hides the loader and shows an error toast.
 */
package com.prinotix.banner;

import static com.prinotix.PreEvent.EventScreens.row;
import static com.prinotix.banner.EventTabs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.server.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InboxOrganiserTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void showsTheOrganisersMessagesAndReloadsOnPush() {
        EventTabs.signIn();
        InboxOrganiser inbox = Robolectric.buildActivity(InboxOrganiser.class,
                new Intent(RuntimeEnvironment.getApplication(), InboxOrganiser.class)).setup().get();
        server.settle();
        assertEquals(View.VISIBLE, inbox.inboxReady.getVisibility());
        assertEquals(1, inbox.al.size());
        assertEquals("Welcome! Your badge is ready at the desk.", text(row(inbox.rv, 0), R.id.inbox_message));

        // The new message is added straight to server state, and the screen only sees it after the
        // broadcast below triggers a reload.
        server.state().list("org_messages").add(State.obj("id", "402", "thread", "24530", "user_id", "24530",
                "name", "Summit team", "photo_url", "", "message", "Your session starts in 10 minutes",
                "ctreate_at", "2030-03-07 10:20:00"));
        // What the push service sends on a type 16 message.
        Intent push = new Intent("ACTION_NEW_ORG_MESSAGE").setPackage(inbox.getPackageName()).putExtra("friendId", "24530");
        inbox.sendBroadcast(push);
        server.settle();
        // One entry before, two rows on the server and two entries after: the list was refilled,
        // because appending the new load would have given three.
        assertEquals(2, inbox.al.size());
        assertEquals("Your session starts in 10 minutes", text(row(inbox.rv, 1), R.id.inbox_message));
    }

    /**
     * Returns the resource id that the first row's photo drawable was created from, which tells
     * the default picture apart from a loaded one.
     */
    private static int picture(InboxOrganiser inbox) {
        return shadowOf(((ImageView) row(inbox.rv, 0).findViewById(R.id.inbox_photo)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aMessageWithoutPhotoShowsTheDefaultPictureAndAFailedLoadStopsTheLoader() {
        EventTabs.signIn();
        InboxOrganiser inbox = Robolectric.buildActivity(InboxOrganiser.class,
                new Intent(RuntimeEnvironment.getApplication(), InboxOrganiser.class)).setup().get();
        server.settle();
        // Looking up the row binds it, and the settle after that lets its photo request finish
        // before the picture is read.
        row(inbox.rv, 0);
        server.settle();
        assertNotEquals(R.drawable.userpic, picture(inbox));

        // Once message 401's photo_url is cleared, the next load binds the row with no photo, and
        // it must fall back to R.drawable.userpic; this broadcast carries no friendId extra.
        server.state().find("org_messages", "id", "401").addProperty("photo_url", "");
        inbox.sendBroadcast(new Intent("ACTION_NEW_ORG_MESSAGE").setPackage(inbox.getPackageName()));
        server.settle();
        row(inbox.rv, 0);
        server.settle();
        assertEquals(R.drawable.userpic, picture(inbox));

        // A fresh screen built while offline takes the failing load path from its first request.
        server.offline();
        InboxOrganiser offline = Robolectric.buildActivity(InboxOrganiser.class,
                new Intent(RuntimeEnvironment.getApplication(), InboxOrganiser.class)).setup().get();
        server.settle();
        assertEquals(View.GONE, offline.inboxLoading.getVisibility());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }
}
