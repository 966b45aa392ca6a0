/*
 * Robolectric tests of the incoming connection-request screen. A signed-in user starts with the
 * seeded request plus one added pending request. The main test accepts the first and rejects the
 * second, and checks both the list and the server's connection rows after each tap. The second
 * test checks that a failed load hides the loader and shows the generic failure toast.
 */
package com.prinotix.Profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinotix.PreEvent.EventScreens;
import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.server.State;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConnectRequestTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signIn() {
        EventScreens.signIn();
    }

    @Test
    public void acceptOneRequestAndRejectTheOther() {
        // the seed holds John's request to the user; Ravi asks too
        server.state().list("connections").add(State.obj("user_id", "24531", "friend_id", "24530", "status", "pending"));
        ConnectRequest activity = Robolectric.buildActivity(ConnectRequest.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.connect_recyclerview_friendrequest);
        server.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("John", ((TextView) list.getChildAt(0).findViewById(R.id.notification_request_message)).getText().toString());

        // Accepting sets the seeded request's status to "connected" and drops its row, leaving the
        // added request at position 0.
        list.getChildAt(0).findViewById(R.id.notification_request_accept).performClick();
        server.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("connected", server.state().find("connections", "user_id", "24533").get("status").getAsString());
        assertEquals("Ravi", ((TextView) list.getChildAt(0).findViewById(R.id.notification_request_message)).getText().toString());

        // Rejecting deletes the connection row outright rather than changing its status, and the
        // empty view appears once no requests are left.
        list.getChildAt(0).findViewById(R.id.notification_request_reject).performClick();
        server.until(() -> activity.findViewById(R.id.connect_request_empty).getVisibility() == View.VISIBLE);
        assertNull(server.state().find("connections", "user_id", "24531"));
    }

    @Test
    public void noNetworkStopsTheLoaderWithAMessage() {
        // Offline before the activity is built, so its first load fails.
        server.offline();
        ConnectRequest activity = Robolectric.buildActivity(ConnectRequest.class).setup().get();
        server.until(() -> activity.findViewById(R.id.connect_request_loader).getVisibility() == View.GONE);
        assertEquals("Something went wrong !", ShadowToast.getTextOfLatestToast());
    }
}
