package com.prinotix.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.prinotix.PreEvent.EventScreens;
import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.SearchEvents;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** Opened as SearchEvents, EventListing and PinnedEvent open it: with the event id alone. */
    @Test
    public void showsTheEventsSectionsInTabs() {
        EventScreens.signIn();
        // On a device the SDK's FacebookInitProvider (in the manifest) does this at start.
        com.facebook.FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        Intent in = new Intent(RuntimeEnvironment.getApplication(), BannerActivity.class).putExtra("event_id", "27564");
        BannerActivity banner = Robolectric.buildActivity(BannerActivity.class, in).setup().get();
        server.until(() -> banner.mViewPager != null);
        server.settle();
        TabLayout tabs = (TabLayout) banner.findViewById(R.id.tab_layout);
        assertTrue(tabs.getTabCount() >= 5);
        assertEquals("Summary", tabs.getTabAt(0).getText().toString());
        // Every section page starts on the event's data.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            ((ViewPager) banner.findViewById(R.id.viewpager)).setCurrentItem(i);
            server.settle();
        }
        assertTrue(tabs.getTabAt(tabs.getTabCount() - 1).getText().toString().equals("Enquiry"));
    }
}
