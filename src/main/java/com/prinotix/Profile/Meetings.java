/*
 * On creation it first zeroes the stored meeting-request counter while keeping the other three
 * counters. It then fills a ViewPager with two fragments and lets the TabLayout take its titles
 * from the adapter.
 */
package com.prinotix.Profile;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.prinotix.Databases.CounterDatabase;
import com.prinotix.R;
import com.prinotix.UserDatabases;

/**
 * Meetings hub: pending requests (MeetingRequest) and accepted meetings (MySchedules) in a pager.
 */
public class Meetings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meetings);

        // The meeting requests are seen here, so their drawer counter is cleared as ConnectRequest
        // clears its own.
        CounterDatabase cb = new CounterDatabase(this);
        // Deleting every row and then writing one new row means the other three counters survive
        // only because the values held in UserDatabases' static fields are written back; those
        // fields must already be current.
        cb.deleteAllCounterDatas();
        cb.updateCounters(UserDatabases.cardCounter, UserDatabases.friendCounter, 0, UserDatabases.notificationCounter);

        ViewPager pager = (ViewPager) findViewById(R.id.meetings_viewpager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // FragmentPagerAdapter calls getItem only when it has no fragment yet for that
                // position, so new instances are not made on every swipe.
                return i == 0 ? new MeetingRequest() : new MySchedules();
            }

            @Override
            public int getCount() {
                // This count must match getItem and getPageTitle, where any index other than 0
                // gives the schedule.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int i) {
                return getString(i == 0 ? R.string.meeting_tab_requests : R.string.meeting_tab_schedule);
            }
        });
        ((TabLayout) findViewById(R.id.meetings_tabs)).setupWithViewPager(pager);
    }
}
