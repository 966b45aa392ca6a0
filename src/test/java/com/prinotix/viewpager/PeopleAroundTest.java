/*
 * Tests the people-nearby grid, PeopleAround, against the per-test ServerRule: a first page of 10
 * people, a second page loaded by scrolling, and the cached list shown without network. Other
 * tests cover how pull-to-refresh and failed requests affect paging. The grid is checked through
 * the static PeopleAround.al_peopleAround, which every PeopleAround instance shares, and through
 * rows laid out by grid(). Network loss comes either from server.offline() or from pointing the
 * prinotix.server system property at port 1; pull() fires the refresh listener directly.
 */
package com.prinotix.viewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinotix.HomePage;
import com.prinotix.HomePageTest;
import com.prinotix.PreEvent.EventScreens;
import com.prinotix.Profile.CardPreviewDialog;
import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.server.State;
import com.prinotix.utils.PrefManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PeopleAroundTest {

    /**
     * A new rule, and so a new server, for each test.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** Ravi Menon signed in at a known place; twelve more attendees of 27564 make two pages. */
    @Before
    public void signIn() {
        PrefManager prefs = HomePageTest.signedIn();
        prefs.setString(PrefConstants.LATITUDE, "12.97");
        prefs.setString(PrefConstants.LONGITUDE, "77.59");
        // i runs from 10 to 21: twelve users with ids 25110 to 25121, named Guest No10 to Guest
        // No21, each attending 27564. With the people already seeded, the tests expect 15 in all:
        // a first page of 10 and a second of 5.
        for (int i = 10; i < 22; i++) {
            server.state().list("users").add(State.obj("id", "251" + i, "firstname", "Guest", "lastname", "No" + i, "gender", "Male"));
            server.state().list("attending").add(State.obj("event_id", "27564", "user_id", "251" + i));
        }
    }

    /** The people-nearby grid: HomePage's second page. */
    public static View peoplePage(HomePage home) {
        // The page is found by type among the fragments, so it does not depend on where HomePage
        // puts it.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof PeopleAround) {
                return f.getView();
            }
        }
        throw new AssertionError("no people-nearby page");
    }

    public static RecyclerView grid(View page) {
        RecyclerView rv = (RecyclerView) page.findViewById(R.id.recyclerview1);
        // Exact 1000 by 800 specs give the grid a size; the layout pass creates the row holders
        // that name() reads and gives scrollBy a viewport to scroll in.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 800);
        return rv;
    }

    private static String name(RecyclerView rv, int row) {
        return ((TextView) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.people_around_name)).getText().toString();
    }

    @Test
    public void pagesPeopleNearbyAndShowsTheCacheOffline() {
        View page = peoplePage(HomePageTest.home(server));
        // The counter shows all 15 people while the list holds only the first page of 10.
        assertEquals("15", ((TextView) page.findViewById(R.id.peoplearound_user_count)).getText().toString());
        assertEquals(10, PeopleAround.al_peopleAround.size());
        RecyclerView rv = grid(page);
        assertEquals("Meera Iyer", name(rv, 0));

        // Scrolling 300 pixels down reaches the end of the first page and starts the next page's
        // request; settle waits for it.
        rv.scrollBy(0, 300);
        server.settle();
        assertEquals(15, PeopleAround.al_peopleAround.size());
        // Index 14 holding Guest No21, the last seeded user, shows page 2 was appended after page
        // 1 in order.
        assertEquals("Guest No21", PeopleAround.al_peopleAround.get(14).getName());

        // Offline: the page shows the cached rows, with their names and each person's private flag.
        System.setProperty("prinotix.server", "http://127.0.0.1:1");
        HomePage home = HomePageTest.home(server);
        rv = grid(peoplePage(home));
        assertEquals(15, PeopleAround.al_peopleAround.size());
        assertEquals("Meera Iyer", name(rv, 0));
        assertEquals("Li Wei", name(rv, 2));
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.people_around_push_btn).performClick();
        // Idling the main looper runs any pending fragment transaction, so a card opened by the
        // click would be findable by its tag "f".
        ShadowLooper.idleMainLooper();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("f"));
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.people_around_push_btn).performClick();
        ShadowLooper.idleMainLooper();
        Fragment card = home.getSupportFragmentManager().findFragmentByTag("f");
        assertTrue(card instanceof CardPreviewDialog);
        assertEquals("24532", card.getArguments().getString("friendId"));
    }

    /** A pull to refresh, as the user's swipe would start it. */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // mListener is private, so reflection fetches the listener the fragment registered. The
        // spinner is switched on first, as a swipe would do, so the test can later see the
        // fragment switch it off.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void aPullDuringAPageLoadKeepsThePagesInOrder() throws Exception {
        PeopleAround people = EventScreens.host(new PeopleAround());
        server.settle();
        RecyclerView rv = grid(people.getView());
        assertEquals(10, PeopleAround.al_peopleAround.size());

        // Page 2 is answered, but its answer has not reached the screen when the user pulls to refresh.
        int before = server.server().requests();
        rv.scrollBy(0, 300);
        // Loops while no new request has been made or any request is still open, so it ends once
        // page 2 has been answered.
        while (server.server().requests() == before || server.server().inFlight() > 0) {
            Thread.sleep(20);
        }
        // The extra half second lets that answer arrive before the pull is fired.
        Thread.sleep(500);
        pull(people.mSwipeRefreshLayout);
        server.settle();
        // After the pull the list is a fresh first page again, starting with Meera Iyer: the late
        // page 2 was not appended to it.
        assertEquals(10, PeopleAround.al_peopleAround.size());
        assertEquals("Meera Iyer", PeopleAround.al_peopleAround.get(0).getName());
        assertFalse(people.mSwipeRefreshLayout.isRefreshing());

        // grid() is called again to lay out the refreshed rows before scrolling.
        grid(people.getView()).scrollBy(0, 300);
        server.settle();
        assertEquals(15, PeopleAround.al_peopleAround.size());
        assertEquals("Guest No21", PeopleAround.al_peopleAround.get(14).getName());
    }

    @Test
    public void aFailedPageStopsTheLoadersAndLaterPagesStillLoad() throws Exception {
        // An error status: the loader gives way to the empty page, which a pull reloads.
        server.failWith(500);
        PeopleAround people = EventScreens.host(new PeopleAround());
        server.settle();
        View page = people.getView();
        assertEquals(View.GONE, page.findViewById(R.id.peoplearound_layout_loading).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.peoplearound_layout_empty).getVisibility());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        // failWith(0) lets requests succeed again, as the load of 10 after the pull shows.
        server.failWith(0);
        pull(people.mSwipeRefreshLayout2);
        server.settle();
        assertEquals(10, PeopleAround.al_peopleAround.size());

        // No network for the next page: its loader stops, and a later scroll loads the page.
        String url = System.getProperty("prinotix.server");
        server.offline();
        grid(page).scrollBy(0, 300);
        server.settle();
        assertEquals(View.GONE, page.findViewById(R.id.people_around_loadMorePeople).getVisibility());
        System.setProperty("prinotix.server", url);
        grid(page).scrollBy(0, 300);
        server.settle();
        // The retried scroll loads page 2, bringing the list to 15.
        assertEquals(15, PeopleAround.al_peopleAround.size());
    }
}
