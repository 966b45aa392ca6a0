/*
 * Starts BannerActivity with only an event id, the way other screens do, and checks the tabs it
 * builds from the event's data. mViewPager is still null until the event has loaded, so the tests
 * wait for it before looking at tabs. Server state is changed before the activity opens to shape
 * the tabs, and failWith makes later requests fail to test error handling.
 */
package com.prinotix.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.prinotix.PreEvent.EventScreens;
import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.server.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BannerActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** Opened as SearchEvents, EventListing and PinnedEvent open it: with the event id alone. */
    private BannerActivity open() {
        EventScreens.signIn();
        // On a device the SDK's FacebookInitProvider (in the manifest) does this at start.
        com.facebook.FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        Intent in = new Intent(RuntimeEnvironment.getApplication(), BannerActivity.class).putExtra("event_id", "27564");
        // setup runs the activity through create, start and resume, so the event request is sent
        // right away.
        return Robolectric.buildActivity(BannerActivity.class, in).setup().get();
    }

    @Test
    public void showsTheEventsSectionsInTabs() {
        BannerActivity banner = open();
        // until polls for the ViewPager, and settle then lets the requests of the first pages
        // finish.
        server.until(() -> banner.mViewPager != null);
        server.settle();
        TabLayout tabs = (TabLayout) banner.findViewById(R.id.tab_layout);
        // The checks require at least five tabs, Summary first and Enquiry last.
        assertTrue(tabs.getTabCount() >= 5);
        assertEquals("Summary", tabs.getTabAt(0).getText().toString());
        // Every section page starts on the event's data.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            ((ViewPager) banner.findViewById(R.id.viewpager)).setCurrentItem(i);
            server.settle();
        }
        assertTrue(tabs.getTabAt(tabs.getTabCount() - 1).getText().toString().equals("Enquiry"));
    }

    /** An event without an agenda: Summary, Speakers, TweetLine, T&C, Chat, Enquiry; the last tab is opened first. */
    @Test
    public void eachTabShowsItsSectionWhateverTheOrderOpened() {
        // Emptying the agenda tab's data in the server state before opening leaves that tab out,
        // which is why exactly six tabs are expected.
        for (JsonElement tab : server.state().event("27564").getAsJsonArray("tab_data")) {
            if (State.str(tab.getAsJsonObject(), "type").equals("agenda")) {
                tab.getAsJsonObject().add("data", new JsonArray());
            }
        }
        BannerActivity banner = open();
        server.until(() -> banner.mViewPager != null);
        server.settle();
        TabLayout tabs = (TabLayout) banner.findViewById(R.id.tab_layout);
        assertEquals(6, tabs.getTabCount());
        Class<?>[] sections = {Summary.class, Speakers.class, TweetLine.class, TermsCondition.class, Forum.class, Enquiry.class};
        // Tabs are selected from the last down to index 1, so later pages are created before
        // earlier ones. Index 0 is skipped because Summary is the page shown at start.
        for (int i = tabs.getTabCount() - 1; i > 0; i--) {
            tabs.getTabAt(i).select();
            server.settle();
            // The tag follows FragmentPagerAdapter's naming, "android:switcher:" plus the pager's
            // view id and the position, so each lookup finds the fragment made for that tab.
            assertEquals(tabs.getTabAt(i).getText().toString(), sections[i],
                    banner.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i).getClass());
        }
    }

    @Test
    public void serverErrorsCloseTheLoader() {
        BannerActivity banner = open();
        server.until(() -> banner.mViewPager != null);
        // The failure is set only after the event has loaded, so only the attend request fails.
        server.failWith(500);
        banner.findViewById(R.id.banner_activity_attendbtn).performClick();
        server.settle();
        assertFalse(banner.progressDialog.isShowing());
        assertEquals("Something went wrong, Please try again...", ShadowToast.getTextOfLatestToast());

        // The 500 still applies, so this second activity's event load fails. Its progress dialog
        // must close and no ViewPager may be built.
        BannerActivity failed = open();
        server.settle();
        assertFalse(failed.progressDialog.isShowing());
        assertEquals(null, failed.mViewPager);
    }
}
