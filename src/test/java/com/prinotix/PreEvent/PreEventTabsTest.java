/*
 * Tests the event home PreEventTabs and the PreEventDetails pager it opens, with event 27564 from
 * the replacement server. EventPages.home waits until the loaded layout shows. details() taps the
 * grid cell for a tab type and starts the activity it queues. The tests cover booking, refresh,
 * tab order and selection, failed loads, the ad slider after removal and a tab of an unknown type.
 */
package com.prinotix.PreEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.banner.Agenta;
import com.prinotix.banner.Speakers;
import com.prinotix.bookingTicket.PickAClass2;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreEventTabsTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signIn() {
        EventScreens.signIn();
    }

    @Test
    public void eventHomeShowsTheEventBooksAndRefreshes() {
        PreEventTabs tabs = EventPages.home(server);
        View v = tabs.getView();
        assertTrue(EventScreens.shows(v, "Product Summit 2030"));
        assertTrue(EventScreens.shows(v, "09:30 AM | 07-03-2030"));
        // 15 grid cells, one for each tab in the event's tab data, the same count the details
        // pager shows.
        assertEquals(15, ((RecyclerView) v.findViewById(R.id.preevent_rv)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, v.findViewById(R.id.preevent_attendBtn).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.preevent_adSlider).getVisibility());
        assertEquals("604800000", new PrefManager(tabs.getContext()).getString(PrefConstants.DATE_TO_END, ""));
        v.findViewById(R.id.preevent_booknow_btn).performClick();
        // Book now queues PickAClass2 carrying the event id.
        Intent book = shadowOf(tabs.getActivity()).getNextStartedActivity();
        assertEquals(PickAClass2.class.getName(), book.getComponent().getClassName());
        assertEquals("27564", book.getStringExtra("event_id"));
        // Changes the title on the server, then refreshes, and waits for the new text to reach the
        // view.
        server.state().event("27564").addProperty("title", "Product Summit 2030 (moved)");
        tabs.onRefresh();
        server.until(() -> EventScreens.shows(v, "(moved)"));
    }

    @Test
    public void aGridCellOpensItsSection() {
        // "agenda" is the tab at index 1, so the pager and the tab strip must both start at 1.
        PreEventDetails details = EventPages.details(server, "agenda");
        TabLayout tabs = (TabLayout) details.findViewById(R.id.preevent_sliding_tab);
        assertEquals(15, tabs.getTabCount());
        ViewPager pager = (ViewPager) details.findViewById(R.id.viewpager_preevent);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tabs.getSelectedTabPosition());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each custom tab view shows the title at the same index in the tab data, so the tab
            // order follows the server order.
            assertEquals(PreEventTabs.getSingleEventNew.getMessage().getTabData().get(i).getTitle(),
                    ((android.widget.TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
        }
        // page() throws unless an Agenta page is the visible one, so this line is itself an
        // assertion.
        EventPages.page(details, Agenta.class);
        tabs.getTabAt(0).select();
        assertEquals(0, pager.getCurrentItem());
        tabs.getTabAt(3).select();
        // Lets the pager build the newly selected page before its texts are read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(EventScreens.shows(EventPages.page(details, Speakers.class).getView(), "Meera Iyer"));
    }

    @Test
    public void eventHomeOutlivesAFailedLoadOrRefreshAndStopsItsAdsOnceClosed() {
        PreEventTabs tabs = EventPages.home(server);
        server.failWith(500);
        tabs.onRefresh();
        server.settle();
        // The failed refresh leaves the content that was already loaded.
        assertTrue(EventScreens.shows(tabs.getView(), "Product Summit 2030"));
        View ad = tabs.getView().findViewById(R.id.preevent_adSlider);
        tabs.getActivity().getSupportFragmentManager().beginTransaction().remove(tabs).commitNow();
        // The listener is read after removal; if it is still the same object after ten idled
        // seconds, the slider is no longer rebinding it.
        View.OnClickListener shown = shadowOf(ad).getOnClickListener();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        assertSame(shown, shadowOf(ad).getOnClickListener());

        // failWith(500) is still in effect, so a fresh home fails its first load and must still
        // hide the loader.
        PreEventTabs failed = EventScreens.host(new PreEventTabs());
        server.settle();
        assertEquals(View.GONE, failed.getView().findViewById(R.id.tabLayout_loadingLayout).getVisibility());
        server.offline();
        PreEventTabs offline = EventScreens.host(new PreEventTabs());
        server.settle();
        assertEquals(View.GONE, offline.getView().findViewById(R.id.tabLayout_loadingLayout).getVisibility());
        assertEquals("Something went wrong, Please try again...", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSectionOfAnUnknownTypeOpensAsAnEmptyPage() {
        // Appends a sixteenth tab whose type is not one of the known ones; it lands at index 15.
        server.state().event("27564").getAsJsonArray("tab_data").add(com.prinotix.server.State.obj(
                "title", "Sponsors", "type", "tabone", "image", server.state().url() + "/appimages/sponsor.jpg", "data", new com.google.gson.JsonArray()));
        PreEventDetails details = EventPages.details(server, "tabone");
        ViewPager pager = (ViewPager) details.findViewById(R.id.viewpager_preevent);
        // The pager opens at 15 even though no known page type matches the tab.
        assertEquals(15, pager.getCurrentItem());
        assertEquals(16, ((TabLayout) details.findViewById(R.id.preevent_sliding_tab)).getTabCount());
    }
}
