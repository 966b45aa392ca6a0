/*
 * Hosts tabs on their own with EventScreens.host and checks their content. Booth and Partners are
 * checked by row count and one shown text, and MyConnects by its heading. The two custom tabs
 * receive an event fetched through the Retrofit client and are each checked for a name they show
 * from it.
 */
package com.prinotix.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.prinotix.PreEvent.EventScreens;
import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tabs nothing opens yet, started as their own code expects. */
@RunWith(RobolectricTestRunner.class)
public class StandaloneTabsTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Returns the item count of the adapter on the RecyclerView with the given id; the fragment's
     * view must already be created.
     */
    private static int rows(android.support.v4.app.Fragment f, int list) {
        return ((RecyclerView) f.getView().findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void boothPartnersAndMyConnects() {
        Booth booth = EventScreens.host(new Booth());
        // The counts 39 and 15 are fixed numbers of rows these tabs list.
        assertEquals(39, rows(booth, R.id.booth_rv));
        assertTrue(EventScreens.shows(booth.getView(), "contact00@exhibitor00.example"));
        Partners partners = EventScreens.host(new Partners());
        assertEquals(15, rows(partners, R.id.speakers_listView));
        assertTrue(EventScreens.shows(partners.getView(), "Organisor – KBITS, GOK"));
        assertTrue(EventScreens.shows(EventScreens.host(new MyConnects()).getView(), "My Connects"));
    }

    @Test
    public void customTabsListTheOlderEventSections() throws Exception {
        Bundle args = new Bundle();
        // execute() runs the request on the test thread, so the event is ready before either tab
        // is hosted, and both tabs share this one bundle.
        args.putParcelable("retroresponse", RetrofitApiManager.getClient().create(RetrofitApiServices.class)
                .getSingleEvent("YOUR_API_KEY", EventScreens.USER, "27564", "", "").execute().body().getMessage());
        CustomTabOne one = new CustomTabOne();
        one.setArguments(args);
        assertTrue(EventScreens.shows(EventScreens.host(one).getView(), "Meera Iyer"));
        CustomTabTwo two = new CustomTabTwo();
        two.setArguments(args);
        assertTrue(EventScreens.shows(EventScreens.host(two).getView(), "Contoso Systems"));
    }
}
