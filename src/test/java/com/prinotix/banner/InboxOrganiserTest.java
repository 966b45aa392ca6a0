package com.prinotix.banner;

import static com.prinotix.PreEvent.EventScreens.row;
import static com.prinotix.banner.EventTabs.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.server.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

        server.state().list("org_messages").add(State.obj("id", "402", "thread", "24530", "user_id", "24530",
                "name", "Summit team", "photo_url", "", "message", "Your session starts in 10 minutes",
                "ctreate_at", "2030-03-07 10:20:00"));
        // What the push service sends on a type 16 message.
        Intent push = new Intent("ACTION_NEW_ORG_MESSAGE").setPackage(inbox.getPackageName()).putExtra("friendId", "24530");
        inbox.sendBroadcast(push);
        server.settle();
        assertEquals(2, inbox.al.size());
        assertEquals("Your session starts in 10 minutes", text(row(inbox.rv, 1), R.id.inbox_message));
    }
}
