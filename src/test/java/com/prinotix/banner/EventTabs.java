package com.prinotix.banner;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.prinotix.PreEvent.EventScreens;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Test support for the event's section tabs: signs in user 24530 with a name and photo, and shows a
 * tab's fragment of event 27564 as PreEventDetails shows it.
 */
class EventTabs {

    static void signIn() {
        EventScreens.signIn();
        PrefManager prefManager = new PrefManager(RuntimeEnvironment.getApplication());
        prefManager.setString(PrefConstants.DISPLAYNAME, "Asha Rao");
        prefManager.setString(PrefConstants.PHOTOURL, System.getProperty("prinotix.server") + "/appimages/u24530.jpg");
    }

    static <F extends Fragment> F open(F fragment, String type) throws Exception {
        signIn();
        return EventScreens.section(fragment, type);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A pull to refresh, as the user's swipe would start it. */
    static void pull(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }
}
