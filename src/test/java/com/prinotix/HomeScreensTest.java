/*
 * Drives the event and attendee search screens against the fake server, plus the FAQ page. Text
 * typed into a search box sends a query, and each test waits until the loading layout hides or the
 * server settles before checking which layout shows, a row's text, the activity a row starts, or
 * the toast on failure.
 */
package com.prinotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prinotix.PreEvent.EventScreens;
import com.prinotix.ProfileSlider.ProfileSlider;
import com.prinotix.banner.Attendees;
import com.prinotix.banner.BannerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The search screens: events (SearchEvents) and attendees (SearchPeople, from Attendees' search button). */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signIn() {
        // Each test starts with a signed-in session from EventScreens.
        EventScreens.signIn();
    }

    @Test
    public void searchesEventsAndOpensOne() {
        SearchEvents search = Robolectric.buildActivity(SearchEvents.class).setup().get();
        // Setting the box text fires the search, with no button needed.
        EditText box = (EditText) search.findViewById(R.id.search_events_search_box);
        box.setText("zzz");
        // The loading layout hides once the answer arrives, so the test waits on that before
        // checking.
        server.until(() -> search.findViewById(R.id.search_events_loading_layout).getVisibility() == View.GONE);
        // A query with no match, such as "zzz", shows the empty layout.
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_events_empty_layout).getVisibility());
        box.setText("Summit");
        server.until(() -> search.findViewById(R.id.search_events_loading_layout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_events_recycleview_layout).getVisibility());
        // EventScreens.row lays out the list and returns the view of the given position.
        View first = EventScreens.row((RecyclerView) search.findViewById(R.id.search_events_recycleView), 0);
        assertEquals("Product Summit 2030", ((TextView) first.findViewById(R.id.search_event_row_textview)).getText().toString());
        first.findViewById(R.id.search_event_row_click_user_layout).performClick();
        // A row starts BannerActivity with the event id as a String extra.
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(BannerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("27564", open.getStringExtra("event_id"));
    }

    @Test
    public void aFailedEventSearchStopsTheLoaderAndSaysSo() {
        SearchEvents search = Robolectric.buildActivity(SearchEvents.class).setup().get();
        EditText box = (EditText) search.findViewById(R.id.search_events_search_box);
        // A 500 answer and no connection both stop the loader and show the same toast.
        server.failWith(500);
        box.setText("Summit");
        server.until(() -> search.findViewById(R.id.search_events_loading_layout).getVisibility() == View.GONE);
        assertEquals("Something went wrong, Please try again", ShadowToast.getTextOfLatestToast());
        // Clears the first toast, so the second check cannot pass on it.
        ShadowToast.reset();
        server.offline();
        box.setText("Product");
        server.until(() -> search.findViewById(R.id.search_events_loading_layout).getVisibility() == View.GONE);
        assertEquals("Something went wrong, Please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchesAttendeesAndOpensAProfile() {
        // SearchPeople reads the static EVENT_ID, so it must be set before the activity starts.
        Attendees.EVENT_ID = 27564;
        SearchPeople search = Robolectric.buildActivity(SearchPeople.class).setup().get();
        EditText box = (EditText) search.findViewById(R.id.search_people_search_box);
        box.setText("Asha");  // signed in as Asha, who is left out, and not an attendee anyway
        // The signed-in user is left out of the results, so searching for them shows the empty
        // layout.
        server.settle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_people_empty_layout).getVisibility());
        // A partial name such as "mee" is enough to match.
        box.setText("mee");
        server.settle();
        View first = EventScreens.row((RecyclerView) search.findViewById(R.id.search_people_recycleView), 0);
        assertEquals("Meera Iyer", ((TextView) first.findViewById(R.id.search_people_row_name)).getText().toString());
        // A row starts ProfileSlider with that person's id in the "userId" extra.
        first.findViewById(R.id.search_people_row_click_layout).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(ProfileSlider.class.getName(), open.getComponent().getClassName());
        assertEquals("24532", open.getStringExtra("userId"));
        // The clear button empties the search box.
        search.findViewById(R.id.search_people_search_clear).performClick();
        assertEquals("", box.getText().toString());
    }

    @Test
    public void faqShowsItsAnswers() {
        android.app.Activity faq = Robolectric.buildActivity(com.prinotix.Profile.Faq.class).setup().get();
        android.view.ViewGroup page = (android.view.ViewGroup) ((android.view.ViewGroup) faq.findViewById(android.R.id.content)).getChildAt(0);
        // The FAQ's first text view must contain the private account entry.
        assertTrue(((TextView) page.getChildAt(0)).getText().toString().contains("Private account"));
    }
}
