/*
 * Drives the event calendar screen against the test server held by ServerRule: a signed-in user
 * sees one upcoming and one past event, and tapping the upcoming row opens the pre-event details
 * screen. A second test makes the server fail and then go offline, and checks that both lists fall
 * back to their empty views.
 */
package com.prinotix.eventCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinotix.PreEvent.EventPages;
import com.prinotix.PreEvent.EventScreens;
import com.prinotix.PreEvent.PreEventDetails;
import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.server.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EventCalendarTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void myEventsUpcomingAndPastOpenOne() {
        EventScreens.signIn();
        // The attending record links event 27564 to the signed-in user; it is the only state this
        // test adds before the screen loads.
        server.state().list("attending").add(State.obj("event_id", "27564", "user_id", EventScreens.USER));
        EventCalendar calendar = Robolectric.buildActivity(EventCalendar.class).setup().get();
        RecyclerView upcoming = (RecyclerView) calendar.findViewById(R.id.upcoming_event_rv);
        // Polls until the upcoming adapter holds exactly one row, because the list fills from a
        // request that completes after setup, so checking at once could see it empty.
        server.until(() -> upcoming.getAdapter().getItemCount() == 1);
        assertTrue(EventScreens.shows(EventScreens.row(upcoming, 0), "Product Summit 2030"));
        assertTrue(EventScreens.shows(EventScreens.row(upcoming, 0), "Mar"));
        ((ViewPager) calendar.findViewById(R.id.event_calendar_viewpager)).setCurrentItem(1);
        // The past list sits on the pager's second page, selected just above, and is awaited
        // separately from the upcoming one.
        RecyclerView past = (RecyclerView) calendar.findViewById(R.id.past_event_rv);
        server.until(() -> past.getAdapter().getItemCount() == 1);
        assertTrue(EventScreens.shows(EventScreens.row(past, 0), "Startup Meetup 2017"));

        // The click only records an intent on the shadow; EventPages.start turns that intent into
        // the running details screen.
        EventScreens.row(upcoming, 0).performClick();
        Intent open = shadowOf(calendar).getNextStartedActivity();
        PreEventDetails details = EventPages.start(open);
        server.until(() -> details.findViewById(R.id.preevent_ready_layout).getVisibility() == View.VISIBLE);
        assertTrue(EventScreens.shows(details.findViewById(R.id.preevent_tabtitle), "Product Summit 2030"));
        assertEquals(15, ((ViewPager) details.findViewById(R.id.viewpager_preevent)).getAdapter().getCount());
    }

    @Test
    public void myEventsShowTheEmptyViewsWhenTheServerFailsOrIsOut() {
        EventScreens.signIn();
        server.failWith(500);
        EventCalendar failed = Robolectric.buildActivity(EventCalendar.class).setup().get();
        server.settle();
        assertEquals(View.VISIBLE, failed.findViewById(R.id.upcoming_event_empty).getVisibility());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.past_event_empty).getVisibility());
        server.offline();
        EventCalendar out = Robolectric.buildActivity(EventCalendar.class).setup().get();
        // Waiting for both loaders to hide means both offline requests have ended; the empty views
        // are asserted only after that.
        server.until(() -> out.findViewById(R.id.upcoming_event_loader).getVisibility() == View.GONE
                && out.findViewById(R.id.past_event_loader).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, out.findViewById(R.id.upcoming_event_empty).getVisibility());
        assertEquals(View.VISIBLE, out.findViewById(R.id.past_event_empty).getVisibility());
        assertEquals("Something went wrong. Please try after sometime", ShadowToast.getTextOfLatestToast());
    }
}
