package com.prinotix.banner;

import static com.prinotix.PreEvent.EventScreens.row;
import static com.prinotix.banner.EventTabs.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.server.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void showsTheEventsAnnouncementsNewestFirstAndRefreshes() throws Exception {
        Announcement tab = EventTabs.open(new Announcement(), "announcement");
        server.settle();
        assertEquals(2, tab.rv.getAdapter().getItemCount());
        assertEquals("The panel moves to 10:30 AM.", text(row(tab.rv, 0), R.id.announcement_text));

        server.state().list("announcements").add(State.obj("event_id", "27564", "message", "Keynote starts now",
                "create_at", State.now("MM-dd-yyyy HH:mm:ss")));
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
        server.state().root.remove("announcements");
        EventTabs.pull(tab.swipeRefreshLayout);
        server.settle();
        assertEquals(0, tab.rv.getAdapter().getItemCount());
        assertEquals(View.GONE, tab.rv.getVisibility());
        assertEquals(View.VISIBLE, tab.emptyLayout.getVisibility());
    }
}
