/*
 * Tests the announcement tab against the fake server held by ServerRule. Each test opens the tab,
 * lets the request finish with settle, then changes the server's state or failure mode and pulls
 * to refresh. The test then checks the list, the empty view or the spinner. The rule's state and
 * failure mode apply to every request made after they are set, so each change must come before the
 * pull it is meant to affect.
 */
package com.prinotix.banner;

import static com.prinotix.PreEvent.EventScreens.row;
import static com.prinotix.banner.EventTabs.text;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;

import com.prinotix.PreEvent.EventScreens;
import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.server.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void showsTheEventsAnnouncementsNewestFirstAndRefreshes() throws Exception {
        // EventTabs.open signs in and shows the "announcement" section. The two rows counted after
        // settle are the server's seeded announcements for event 27564.
        Announcement tab = EventTabs.open(new Announcement(), "announcement");
        server.settle();
        assertEquals(2, tab.rv.getAdapter().getItemCount());
        assertEquals("The panel moves to 10:30 AM.", text(row(tab.rv, 0), R.id.announcement_text));

        // The new announcement is stamped with the current time in the server's own date format,
        // so it is the newest and must land at row 0, taking the count from 2 to 3.
        server.state().list("announcements").add(State.obj("event_id", "27564", "message", "Keynote starts now",
                "create_at", State.now("MM-dd-yyyy HH:mm:ss")));
        // pull marks the layout as refreshing before calling the fragment's listener, so the false
        // checked below proves the fragment stopped the spinner itself once the reply came.
        EventTabs.pull(tab.swipeRefreshLayout);
        server.settle();
        assertEquals(3, tab.rv.getAdapter().getItemCount());
        assertEquals("Keynote starts now", text(row(tab.rv, 0), R.id.announcement_text));
        assertEquals(false, tab.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void aRefreshWithNoAnnouncementsEmptiesTheList() throws Exception {
        Announcement tab = EventTabs.open(new Announcement(), "announcement");
        server.settle();
        // Removing the whole "announcements" key leaves the server with no list at all; the tab
        // must then show zero rows, hide the RecyclerView and show emptyLayout instead.
        server.state().root.remove("announcements");
        EventTabs.pull(tab.swipeRefreshLayout);
        server.settle();
        assertEquals(0, tab.rv.getAdapter().getItemCount());
        assertEquals(View.GONE, tab.rv.getVisibility());
        assertEquals(View.VISIBLE, tab.emptyLayout.getVisibility());
    }

    @Test
    public void aFailedLoadOrRefreshStopsTheLoaderAndKeepsTheList() throws Exception {
        // The tab is built by hand rather than through open so that offline can be set before its
        // first request is made; the event object travels in the arguments under
        // "tabListResponseBundle".
        EventTabs.signIn();
        Announcement tab = new Announcement();
        Bundle args = new Bundle();
        args.putSerializable("tabListResponseBundle", EventScreens.event());
        tab.setArguments(args);
        server.offline();
        EventScreens.host(tab);
        server.settle();
        // The failed first load must still hide the loader and show the generic toast.
        assertEquals(View.GONE, tab.loadingLayout.getVisibility());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());

        // Pointing the "prinotix.server" property back at the rule's server lets the next refresh
        // reach it again, which brings back the two rows.
        System.setProperty("prinotix.server", server.server().url());
        EventTabs.pull(tab.swipeRefreshLayout);
        server.settle();
        assertEquals(2, tab.rv.getAdapter().getItemCount());

        // A 500 on refresh must end the spinner while the two rows already shown stay in place and
        // visible.
        server.failWith(500);
        EventTabs.pull(tab.swipeRefreshLayout);
        server.settle();
        assertEquals(false, tab.swipeRefreshLayout.isRefreshing());
        assertEquals(2, tab.rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tab.rv.getVisibility());
    }
}
