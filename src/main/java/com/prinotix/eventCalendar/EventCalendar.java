/*
 * Shows the user's events in two swipeable tabs. An anonymous FragmentPagerAdapter builds an
 * UpcomingEvent fragment for page 0 and a PastEvent fragment for page 1. Once setupWithViewPager
 * links the TabLayout to the ViewPager, the tabs take their labels from getPageTitle.
 */
package com.prinotix.eventCalendar;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.prinotix.R;

/**
 * My events: the upcoming and past events of the user, one tab each.
 */
public class EventCalendar extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_calendar);
        setTitle("My Events");
        ViewPager viewPager = (ViewPager) findViewById(R.id.event_calendar_viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 yields PastEvent; because getCount returns 2, only
                // position 1 reaches that branch.
                return position == 0 ? new UpcomingEvent() : new PastEvent();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Upcoming" : "Past";
            }
        });
        ((TabLayout) findViewById(R.id.event_calendar_tabs)).setupWithViewPager(viewPager);
    }
}
