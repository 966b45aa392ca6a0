/*
 * Hosts a child ViewPager whose pages come from a FragmentStatePagerAdapter built on the child
 * fragment manager. onCreateView runs initialise, which creates the tab-name list, preferences,
 * database and the PreEventTabs page, and then sets the adapter. While the fragment is resumed, a
 * receiver listens for "ACTION_ONGOING" and, when it arrives, refreshes the pager and returns to
 * the first page. The pager and the tab-name list are static, and the page count follows that
 * list's size.
 */
package com.prinotix.viewpager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinotix.Databases.Database;
import com.prinotix.PreEvent.PreEventTabs;
import com.prinotix.R;
import com.prinotix.utils.PrefManager;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class TimeLine extends Fragment implements View.OnClickListener {

    /**
     * Static, so each new TimeLine's initialise replaces the pager that the receiver and
     * HomePage-side code see.
     */
    public static ViewPager mChildViewPager;
    PreEventTabs preEventTabs;
    EventListing eventListing_page1, eventListing_page2, eventListing_page3, eventListing_page4, eventListing_page5, eventListing_page6, eventListing_page7;
    public String banner_response;
    /**
     * The page count comes from this list; initialise recreates it empty, so the pager has no
     * pages until names are added.
     */
    public static ArrayList<String> al_tabNames;
    Database db;
    PrefManager mprefManager;
    Cursor c;

    Typeface roboto_regular, roboto_thin, roboto_light;


    /**
     * Active only between onResume, which registers it, and onPause, which unregisters it, so the
     * two calls stay paired.
     */
    private BroadcastReceiver onGoingBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTION_ONGOING")) {
                mChildViewPager.getAdapter().notifyDataSetChanged();
                mChildViewPager.setCurrentItem(0);
            }
        }
    };

    public void initialise(View v) {
        mprefManager = new PrefManager(getActivity());
        db = new Database(getActivity());
        preEventTabs = new PreEventTabs();

        roboto_regular = Typeface.createFromAsset(getActivity().getAssets(), "font/Roboto-Regular.ttf");
        roboto_thin = Typeface.createFromAsset(getActivity().getAssets(), "font/Roboto-Thin.ttf");
        roboto_light = Typeface.createFromAsset(getActivity().getAssets(), "font/Roboto-Light.ttf");

        al_tabNames = new ArrayList<>();
        mChildViewPager = (ViewPager) v.findViewById(R.id.viewpager_timeline);

    }


    public TimeLine() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_time_line, container, false);

        initialise(v);

        //adding tabs
        loadViewPager();
        return v;
    }

    @Override
    public void onClick(View v) {


    }

    /**
     * The adapter is built only while the fragment is attached to an activity.
     */
    public void loadViewPager() {
        if (getActivity() != null) {
            mChildViewPager.setAdapter(new TimeLine.MyPageAdapter(getChildFragmentManager()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter onGoingEventFilter = new IntentFilter();
        onGoingEventFilter.addAction("ACTION_ONGOING");
        getActivity().registerReceiver(onGoingBroadCast, onGoingEventFilter);

    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(onGoingBroadCast);

    }


    class MyPageAdapter extends FragmentStatePagerAdapter {
        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment f = null;
            // Position 0 always returns the same preEventTabs instance; no other position is
            // given a fragment here.
            if (i == 0)
                f = preEventTabs;




            return f;

        }

        @Override
        public int getCount() {
            return al_tabNames.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes each notifyDataSetChanged drop and recreate every page, which is
            // how the broadcast refresh takes effect.
            return POSITION_NONE;
        }
    }

}
