package com.prinotix.PreEvent;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinotix.R;
import com.prinotix.ServerRule;

import org.robolectric.Robolectric;

/** Test support: the event home and the section pages it opens. */
public class EventPages {

    /** Event home as HomePage's first page shows it, once loaded. */
    public static PreEventTabs home(ServerRule server) {
        PreEventTabs tabs = EventScreens.host(new PreEventTabs());
        server.until(() -> tabs.getView().findViewById(R.id.tabLayout_loaded).getVisibility() == View.VISIBLE);
        return tabs;
    }

    /** PreEventDetails as the event home's grid cell of the given type starts it. */
    public static PreEventDetails details(ServerRule server, String type) {
        PreEventTabs tabs = home(server);
        RecyclerView grid = (RecyclerView) tabs.getView().findViewById(R.id.preevent_rv);
        int position = EventScreens.tab(PreEventTabs.getSingleEventNew, type);
        EventScreens.row(grid, position).findViewById(R.id.tabLayout_layout).performClick();
        return start(shadowOf(tabs.getActivity()).getNextStartedActivity());
    }

    public static PreEventDetails start(Intent intent) {
        PreEventDetails details = Robolectric.buildActivity(PreEventDetails.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return details;
    }

    /** The page of the given class that the activity shows. */
    public static <T extends Fragment> T page(AppCompatActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getUserVisibleHint()) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
