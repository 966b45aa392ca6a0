package com.prinotix.banner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.get_single_event_new.GetSingleEventNew;
import com.prinotix.network_manager.entities.get_single_event_new.TabDatum;
import com.prinotix.utils.PrefManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Test support for the event's section tabs: signs in user 24530, fetches event 27564 as the app
 * does, and hosts a tab's fragment with the arguments PreEventDetails gives it.
 */
class EventTabs {

    static void signIn() {
        PrefManager prefManager = new PrefManager(RuntimeEnvironment.getApplication());
        prefManager.setString(PrefConstants.USERID, "24530");
        prefManager.setString(PrefConstants.DISPLAYNAME, "Asha Rao");
        prefManager.setString(PrefConstants.PHOTOURL, System.getProperty("prinotix.server") + "/appimages/u24530.jpg");
    }

    static <F extends Fragment> F open(F fragment, String type) throws Exception {
        signIn();
        GetSingleEventNew event = RetrofitApiManager.getClient().create(RetrofitApiServices.class)
                .getSingleeventNew("YOUR_API_KEY", "24530", "27564", "", "", "1").execute().body();
        Bundle args = new Bundle();
        args.putSerializable("tabListResponseBundle", event);
        int position = 0;
        for (TabDatum tab : event.getMessage().getTabData()) {
            if (tab.getType().equals(type)) {
                args.putInt("tabPosition", position);
            }
            position++;
        }
        fragment.setArguments(args);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 8000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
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
