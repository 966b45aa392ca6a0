/*
 * Tests PreEventSingle hosted in a bare AppCompatActivity with user 24530 signed in. One test
 * waits for the section icons to load, checks the event title and the ten sections, then taps one
 * to start PreEventDetails. The other makes the load fail and checks that the empty view replaces
 * the loader.
 */
package com.prinotix.PreEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinotix.R;
import com.prinotix.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older event home, which nothing starts yet, started as its own code expects. */
@RunWith(RobolectricTestRunner.class)
public class PreEventSingleTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void olderHomeListsTheSectionsAndOpensOne() {
        EventScreens.signIn();
        PreEventSingle home = EventScreens.host(new PreEventSingle());
        RecyclerView icons = (RecyclerView) home.getView().findViewById(R.id.pre_icon_rv);
        // The icon adapter fills only after the event response arrives, so its count is the
        // readiness signal.
        server.until(() -> icons.getAdapter().getItemCount() > 0);
        assertTrue(EventScreens.shows(home.getView(), "Product Summit 2030"));
        assertEquals(10, icons.getAdapter().getItemCount());
        // row() lays the list out at 480x8000 so that positions 7 and 8 exist as views.
        assertTrue(EventScreens.shows(EventScreens.row(icons, 7), "Enquiry"));
        assertTrue(EventScreens.shows(EventScreens.row(icons, 8), "Attendees"));
        EventScreens.row(icons, 1).performClick();
        // The tap only queues the intent; it is then started by hand, as the system would.
        PreEventDetails details = EventPages.start(shadowOf(home.getActivity()).getNextStartedActivity());
        server.until(() -> details.findViewById(R.id.preevent_ready_layout).getVisibility() == View.VISIBLE);
        // The pager opens on the section that was tapped, position 1.
        assertEquals(1, ((ViewPager) details.findViewById(R.id.viewpager_preevent)).getCurrentItem());
    }

    @Test
    public void olderHomeShowsItsEmptyViewWhenTheServerFails() {
        EventScreens.signIn();
        server.failWith(500);
        PreEventSingle home = EventScreens.host(new PreEventSingle());
        server.settle();
        // With a 500 reply the empty view shows and the loader is hidden.
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.ongoing_event_empty).getVisibility());
        assertEquals(View.GONE, home.getView().findViewById(R.id.ongoing_event_loading).getVisibility());

        // Offline gives the same result as a server error.
        server.offline();
        PreEventSingle offline = EventScreens.host(new PreEventSingle());
        server.settle();
        assertEquals(View.VISIBLE, offline.getView().findViewById(R.id.ongoing_event_empty).getVisibility());
        assertEquals(View.GONE, offline.getView().findViewById(R.id.ongoing_event_loading).getVisibility());
    }
}
