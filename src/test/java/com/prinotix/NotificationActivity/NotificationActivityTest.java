/*
 * Tests NotificationActivity against the replacement server with user 24530 signed in before each
 * test. open() builds the screen and then waits on server work until the loading view is gone,
 * which happens on success and on failure. The tests cover the counter reset when the screen
 * opens, the row text and where tapping a row leads, the empty panel, the failure toast and a row
 * reused for a second notification.
 */
package com.prinotix.NotificationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinotix.Databases.CounterDatabase;
import com.prinotix.PreEvent.EventScreens;
import com.prinotix.Profile.CardCollection;
import com.prinotix.Profile.ConnectRequest;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    private Application app;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        EventScreens.signIn();
    }

    private NotificationActivity open() {
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // Waiting on GONE rather than on content lets the same helper serve the failing tests.
        server.until(() -> screen.findViewById(R.id.noti_loading).getVisibility() == View.GONE);
        return screen;
    }

    @Test
    public void listsNotificationsAndOpensWhatTheyAreAbout() {
        // Seeds the counters with 1, 2, 3, 4; opening the screen sets column 4 to 0 and leaves
        // column 2 at 2.
        new CounterDatabase(app).updateCounters(1, 2, 3, 4);
        NotificationActivity screen = open();
        Cursor counters = new CounterDatabase(app).getAllCounterDatas();
        // Reads the most recent counter row.
        counters.moveToLast();
        assertEquals(0, counters.getInt(4));
        assertEquals(2, counters.getInt(2));

        RecyclerView list = (RecyclerView) screen.findViewById(R.id.notification_recyclerview);
        // A RecyclerView outside a window has no children until it is measured and laid out; a
        // 1000x2000 box fits both rows read below.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Row 1 holds the connect request and row 0 the card notification; each tap queues one
        // activity intent, read back right after it.
        View request = list.getChildAt(1);
        assertEquals("John Dsouza wants to connect", ((TextView) request.findViewById(R.id.notification_message)).getText().toString());
        request.findViewById(R.id.notification_click_layout).performClick();
        assertEquals(ConnectRequest.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        list.getChildAt(0).findViewById(R.id.notification_click_layout).performClick();
        assertEquals(CardCollection.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsTheEmptyPanelWithoutNotifications() {
        // Switches the signed-in user after setUp so the list comes back with no notifications.
        new PrefManager(app).setString(PrefConstants.USERID, "24534");
        assertEquals(View.VISIBLE, open().findViewById(R.id.noti_empty).getVisibility());
    }

    @Test
    public void aFailedLoadStopsTheLoaderAndSaysSo() {
        server.failWith(500);
        open();
        assertEquals("Something went wrong !", ShadowToast.getTextOfLatestToast());
        // Clears the first toast so the offline assertion cannot pass on it.
        ShadowToast.reset();
        server.offline();
        open();
        assertEquals("Something went wrong !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecycledRowDropsTheClickOfItsEarlierNotification() {
        // Adds a type-6 meeting request from user 24532, which the adapter shows at position 0.
        server.state().notify("24530", server.state().user("24532"), 6, "meeting_request", "Meera Iyer asks to meet at 10:00 AM 8-Mar-2030");
        NotificationActivity screen = open();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.notification_recyclerview);
        // One holder bound to two positions in turn stands in for a row the list has recycled.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 2);  // the connect request (type 3)
        row.itemView.findViewById(R.id.notification_click_layout).performClick();
        assertEquals(ConnectRequest.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        list.getAdapter().bindViewHolder(row, 0);  // then the meeting request (type 6) in the same row
        row.itemView.findViewById(R.id.notification_click_layout).performClick();
        // No intent queued: the tap on the rebound type-6 row starts nothing and does not repeat
        // the earlier connect request.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
