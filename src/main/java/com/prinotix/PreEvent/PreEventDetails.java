/*
 * Drives an event screen that can start from two places: initialise reads the intent, and if it
 * carries an event, readEvent and then setTabLayout run at once; otherwise getEventDetails fetches
 * the event and runs the same two steps when the reply's status is "1". Those steps must run in
 * that order. readEvent creates tabNames, and setTabLayout fills it before building the pager and
 * the tab strip. tabNames is shared state: its index is at once the tab index, the pager position
 * and the slot in each per-type fragment array. MyPageAdapter turns each entry's type into the
 * page shown.
 */
package com.prinotix.PreEvent;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotix.R;
import com.prinotix.banner.Agenta;
import com.prinotix.banner.Announcement;
import com.prinotix.banner.Attendees;
import com.prinotix.banner.Booth;
import com.prinotix.banner.CustomTabOne;
import com.prinotix.banner.CustomTabTwo;
import com.prinotix.banner.Downloads;
import com.prinotix.banner.Enquiry;
import com.prinotix.banner.Feeds;
import com.prinotix.banner.Forum;
import com.prinotix.banner.Gallery;
import com.prinotix.banner.Layout;
import com.prinotix.banner.LocationEvent;
import com.prinotix.banner.Polls;
import com.prinotix.banner.Speakers;
import com.prinotix.banner.Summary;
import com.prinotix.banner.TermsCondition;
import com.prinotix.banner.TweetLine;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.get_single_event_new.GetSingleEventNew;
import com.prinotix.network_manager.entities.get_single_event_new.TabDatum;
import com.prinotix.network_manager.entities.get_single_event_new.TabLayoutDatas;
import com.prinotix.utils.PrefManager;
import com.prinotix.utils.QuicksandFontBold;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one event's tabs as a scrollable TabLayout over a ViewPager. Everything is built from the
 * GetSingleEventNew passed in the launching intent, or fetched by its "event_id" when none is.
 */
public class PreEventDetails extends AppCompatActivity implements View.OnClickListener {


    /**
     * Tab strip whose entries are added one per tabNames item in loadTabView, so tab i and pager
     * page i describe the same tab.
     */
    TabLayout catagory_tab;
    ViewPager mChildViewPager;

    /**
     * Event to fetch when no event object came with the intent. It defaults to 0 when the intent
     * has no "event_id".
     */
    int EVENT_ID;
    /**
     * Null after initialise when the intent carried no "tabDetails". onCreate uses that null to
     * choose between building at once and fetching.
     */
    GetSingleEventNew getSingleEventNew;

    /**
     * Raw tab records from the event response. tabNames holds, in the same order, only their title
     * and type.
     */
    ArrayList<TabDatum> tabList;
    ArrayList<TabLayoutDatas> tabNames;

    LinearLayout loadingLayout, readyLayout, backBtn;
    QuicksandFontBold titleBar_tv;
    String termsCondition;
    Button bookNowBtn, moreEventBtn;

    /**
     * Per-type holders sized to the tab count in setTabLayout. getItem stores each fragment it
     * creates at its own position, so at most one slot per array is filled for a given tab.
     */
    Speakers[] speakersObj;
    Summary[] summaryObj;
    Agenta[] agentaObj;
    TweetLine[] tweetLineObj;
    Forum[] chatObj;
    Enquiry[] enquiryObj;
    Layout[] layoutObj;
    Attendees[] attendeesObj;
    Polls[] pollObj;
    Feeds[] feedObj;
    LocationEvent[] locationEventObj;
    Announcement[] announcementObj;
    TermsCondition[] termsConditionObj;
    Gallery[] galleryObj;
    Downloads[] downloadsObj;
    CustomTabOne[] customTabOneObj;
    CustomTabTwo[] customTabTwoObj;
    Booth[] boothObj;

    /**
     * Page requested by the launcher. It stays unused until loadTabView runs, since the pager
     * needs its adapter first.
     */
    int TAB_POSITION;

    Typeface typeface;

    PrefManager mprefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The screen supplies its own title bar (titleBar_tv and backBtn), so the stock action bar
        // is hidden.
        getSupportActionBar().hide();

        setContentView(R.layout.activity_event_details);

        initialise();
        // A non-null event means the screen can be built without waiting on the network.
        if (getSingleEventNew != null) {
            readEvent();
            setTabLayout();
        } else {
            getEventDetails();
        }

        // The listener is attached on both paths, so back works while the fetch is still pending.
        backBtn.setOnClickListener(this);
    }

    private void initialise() {

        tabList = new ArrayList<>();
        // This empty object is replaced two lines below by the intent extra, which may be null.
        getSingleEventNew = new GetSingleEventNew();

        typeface = Typeface.createFromAsset(getAssets(), "font/Quicksand-Bold.otf");

        // This is the page to open on, defaulting to the first tab. It is applied in loadTabView
        // once the adapter exists. The calendar sends it as "tab_value".
        TAB_POSITION = getIntent().getIntExtra("tabPosition", getIntent().getIntExtra("tab_value", 0));
        Log.d("positionb", "value:" + TAB_POSITION);
        // The grid sends the event under "tabDetails"; the calendar sends only its "event_id", and
        // the event is then fetched.
        getSingleEventNew = (GetSingleEventNew) getIntent().getSerializableExtra("tabDetails");
        EVENT_ID = getIntent().getIntExtra("event_id", 0);


        catagory_tab = (TabLayout) findViewById(R.id.preevent_sliding_tab);
        catagory_tab.setTabGravity(TabLayout.GRAVITY_FILL);
        mChildViewPager = (ViewPager) findViewById(R.id.viewpager_preevent);
        loadingLayout = (LinearLayout) findViewById(R.id.preevent_loading_layout);
        readyLayout = (LinearLayout) findViewById(R.id.preevent_ready_layout);
        backBtn = (LinearLayout) findViewById(R.id.preevent_backBtn);
        titleBar_tv = (QuicksandFontBold) findViewById(R.id.preevent_tabtitle);

        mprefManager = new PrefManager(this);

        bookNowBtn = (Button)findViewById(R.id.preEventBookNow);
        moreEventBtn = (Button)findViewById(R.id.preEventMoreEvent);
    }

    /**
     * Must run before setTabLayout on both paths: it takes the tab list from the event and starts
     * tabNames empty, and setTabLayout appends to that list.
     */
    private void readEvent() {
        tabList = (ArrayList<TabDatum>) getSingleEventNew.getMessage().getTabData();
        tabNames = new ArrayList<>();
        Log.d("tabxx", "tab : " + tabList.get(0).getData().size());
        Log.d("tabxx", " full :" + getSingleEventNew.getMessage().getTabData().size());

        // The title bar shows the event title whichever way the event arrived.
        titleBar_tv.setText(getSingleEventNew.getMessage().getTitle());
    }

    /**
     * Runs only when the intent had no event. Retrofit's enqueue runs the request off the main
     * thread and, on Android, delivers the callback on the main thread, so the callback may touch
     * views directly.
     */
    private void getEventDetails() {
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        // The user id, latitude and longitude come from saved preferences and fall back to "" when
        // unset. The event id is sent as a string, for example 42 becomes "42".
        Call<GetSingleEventNew> call = apiService.getSingleeventNew("YOUR_API_KEY", mprefManager.getString(PrefConstants.USERID, ""), "" + EVENT_ID, mprefManager.getString(PrefConstants.LATITUDE, ""), mprefManager.getString(PrefConstants.LONGITUDE, ""), "1");
        call.enqueue(new Callback<GetSingleEventNew>() {
            @Override
            public void onResponse(Call<GetSingleEventNew> call, Response<GetSingleEventNew> response) {
                // Status "1" is the only reply that builds the screen. Any other status shows a
                // toast and leaves the loading layout visible.
                if (response.body().getStatus().equals("1")) {
                    getSingleEventNew = response.body();
                    readEvent();
                    setTabLayout();
                } else {
                    Toast.makeText(PreEventDetails.this, "Event not found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetSingleEventNew> call, Throwable t) {
                // A network or parsing failure also leaves the loading layout in place. Only the
                // toast tells the user.
                Toast.makeText(PreEventDetails.this, "Something went wrong, Please try again...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * getCount reads tabNames, so this must follow the loop in setTabLayout that fills it.
     */
    public void loadViewPager() {
        MyPageAdapter pageAdapter = new MyPageAdapter(getSupportFragmentManager());
        mChildViewPager.setAdapter(pageAdapter);

    }

    @Override
    public void onClick(View v) {
        // The back button is the only view registered with this listener.
        if (v == backBtn) {
            finish();
        }
    }


    /**
     * Scrollable mode lets any number of tabs fit, with the strip scrolling sideways instead of
     * squeezing them.
     */
    public void loadTabView() {
        catagory_tab.setTabMode(TabLayout.MODE_SCROLLABLE);

        // Tabs are added in tabNames order, which keeps tab i aligned with pager page i from
        // getItem.
        for (int i = 0; i < tabNames.size(); i++) {

            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.tabcustomfont, null);
            tv.setTypeface(typeface);

            catagory_tab.addTab(catagory_tab.newTab().setText(tabNames.get(i).getTabName()));
            // The inflated view carries the bold Quicksand face. getTabAt(i) finds the tab just
            // added, because the loop is its only source of tabs.
            catagory_tab.getTabAt(i).setCustomView(tv);

        }


        // Pager swipes move the tab highlight. The tab-selected listener below does the reverse,
        // so the strip and pager stay linked both ways.
        mChildViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(catagory_tab));
        // ViewPager clamps out-of-range values, so a tabPosition of 9 with 5 tabs lands on page 4.
        // This jump happens after the page listener is attached, so the opened tab is highlighted.
        mChildViewPager.setCurrentItem(TAB_POSITION);

        catagory_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab moves the pager to the matching page. Reselecting the current tab
                // does nothing.
                mChildViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }





    /**
     * Entered only once the event is in hand. It runs after readEvent on the intent path and
     * inside the fetch callback otherwise.
     */
    private void setTabLayout() {

        // Copies each tab's title and type in response order. With tabs titled "About" and
        // "Agenda" of types "about" and "agenda", tabNames gets two entries at positions 0 and 1.
        for (int i=0;i<tabList.size();i++)
        {
            TabLayoutDatas tabLayoutDatas = new TabLayoutDatas();
            tabLayoutDatas.setTabName(tabList.get(i).getTitle());
            tabLayoutDatas.setTabType(tabList.get(i).getType());
            tabNames.add(tabLayoutDatas);
        }

        // Each array gets one slot per tab, so getItem can index it by pager position without
        // going out of bounds.
        speakersObj = new Speakers[tabNames.size()];
        summaryObj = new Summary[tabNames.size()];
        agentaObj = new Agenta[tabNames.size()];
        tweetLineObj = new TweetLine[tabNames.size()];
        chatObj = new Forum[tabNames.size()];
        enquiryObj = new Enquiry[tabNames.size()];
        layoutObj = new Layout[tabNames.size()];
        attendeesObj = new Attendees[tabNames.size()];
        pollObj = new Polls[tabNames.size()];
        feedObj = new Feeds[tabNames.size()];
        locationEventObj = new LocationEvent[tabNames.size()];
        announcementObj = new Announcement[tabNames.size()];
        termsConditionObj = new TermsCondition[tabNames.size()];
        galleryObj = new Gallery[tabNames.size()];
        downloadsObj = new Downloads[tabNames.size()];
        boothObj = new Booth[tabNames.size()];


        // The data is in hand from the intent or the fetch, so the content replaces the loading
        // state.
        readyLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);

        // The adapter is set before loadTabView so that its setCurrentItem call has pages to move
        // to.
        loadViewPager();
        loadTabView();
    }



    /**
     * FragmentStatePagerAdapter keeps only the state of off-screen pages and drops their
     * fragments. getItem may therefore be called again for a position, and it creates a new
     * fragment each time.
     */
    class MyPageAdapter extends FragmentStatePagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);

        }

        // Always rebuild pages when the data set changes
        @Override
        public int getItemPosition(Object item) {
            return POSITION_NONE;
        }


        /**
         * Chooses the fragment by the tab's type string. Every branch gets the whole event under
         * "tabListResponseBundle", and most also get "tabPosition" so the fragment can find its
         * own tab inside that event.
         */
        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;

            if (position >= 0) {
                Log.d("tabnamesxy", position + " :" + tabNames.get(position).getTabName());


                Bundle args = new Bundle();
                // The full response is passed, not the single tab. Each fragment finds its part
                // using the position below.
                args.putSerializable("tabListResponseBundle", getSingleEventNew);

                // The types are compared exactly and are case-sensitive, so "About" falls through
                // to the empty page.
                if (tabNames.get(position).getTabType().equals("about")) {

                    args.putInt("tabPosition", position);
                    summaryObj[position] = new Summary();
                    summaryObj[position].setArguments(args);
                    fragment = summaryObj[position];

                } else if (tabNames.get(position).getTabType().equals("agenda")) {

                    args.putInt("tabPosition", position);
                    agentaObj[position] = new Agenta();
                    agentaObj[position].setArguments(args);
                    fragment = agentaObj[position];

                } else if (tabNames.get(position).getTabType().equals("attendees")) {

                    args.putInt("tabPosition", position);
                    attendeesObj[position] = new Attendees();
                    attendeesObj[position].setArguments(args);
                    fragment = attendeesObj[position];

                } else if (tabNames.get(position).getTabType().equals("speaker") || tabNames.get(position).getTabType().equals("partner")) {

                    // Both "speaker" and "partner" tabs use the Speakers page, and "tabPosition"
                    // tells it which list to read.
                    args.putInt("tabPosition", position);
                    speakersObj[position] = new Speakers();
                    speakersObj[position].setArguments(args);
                    fragment = speakersObj[position];

                } else if (tabNames.get(position).getTabType().equals("tweetline")) {

                    args.putInt("tabPosition", position);
                    tweetLineObj[position] = new TweetLine();
                    tweetLineObj[position].setArguments(args);
                    fragment = tweetLineObj[position];

                } else if (tabNames.get(position).getTabType().equals("gallery")) {

                    args.putInt("tabPosition", position);
                    galleryObj[position] = new Gallery();
                    galleryObj[position].setArguments(args);
                    fragment = galleryObj[position];

                }else if (tabNames.get(position).getTabType().equals("feed")) {

                    args.putInt("tabPosition", position);
                    feedObj[position] = new Feeds();
                    feedObj[position].setArguments(args);
                    fragment = feedObj[position];

                }else if (tabNames.get(position).getTabType().equals("enquiry")) {

                    args.putInt("tabPosition", position);
                    enquiryObj[position] = new Enquiry();
                    enquiryObj[position].setArguments(args);
                    fragment = enquiryObj[position];

                }else if (tabNames.get(position).getTabType().equals("venue")) {

                    args.putInt("tabPosition", position);
                    locationEventObj[position] = new LocationEvent();
                    locationEventObj[position].setArguments(args);
                    fragment = locationEventObj[position];

                }else if (tabNames.get(position).getTabType().equals("layout")) {

                        args.putInt("tabPosition", position);
                        layoutObj[position] = new Layout();
                        layoutObj[position].setArguments(args);
                        fragment = layoutObj[position];

                }else if (tabNames.get(position).getTabType().equals("tc")) {
                        args.putInt("tabPosition", position);
                        termsConditionObj[position] = new TermsCondition();
                        termsConditionObj[position].setArguments(args);
                        fragment = termsConditionObj[position];

                }else if (tabNames.get(position).getTabType().equals("polls")) {

                        args.putInt("tabPosition", position);
                        pollObj[position] = new Polls();
                        pollObj[position].setArguments(args);
                        fragment = pollObj[position];
                }else if (tabNames.get(position).getTabType().equals("download")) {

                    args.putInt("tabPosition", position);
                    downloadsObj[position] = new Downloads();
                    downloadsObj[position].setArguments(args);
                    fragment = downloadsObj[position];
                }else if (tabNames.get(position).getTabType().equals("announcement")) {

                        args.putInt("tabPosition", position);
                        announcementObj[position] = new Announcement();
                        announcementObj[position].setArguments(args);
                        fragment = announcementObj[position];
                }else if (tabNames.get(position).getTabType().equals("booth")) {

                    // The booth page is the only one created with no arguments at all.
                    boothObj[position] = new Booth();
                    fragment = boothObj[position];
                }else if (tabNames.get(position).getTabType().equals("chat")) {

                    // The chat page gets the event id as a string in place of a tab position,
                    // along with the event already in args. For tabs [about, agenda, chat],
                    // position 2 builds a Forum with "event_id" set to that id.
                    args.putString("event_id", "" + getSingleEventNew.getMessage().getId());
                    chatObj[position] = new Forum();
                    chatObj[position].setArguments(args);
                    fragment = chatObj[position];
                } else {
                    // A type without a page of its own, such as a custom tab, gets an empty page,
                    // since the pager cannot show a missing one.
                    fragment = new Fragment();
                }
            }
            // Null only for a negative position.
            return fragment;
        }


        @Override
        public int getCount() {

            // The pager count equals the tab count, since both come from tabNames.
            return tabNames.size();
        }


    }



}
