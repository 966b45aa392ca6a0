/*
 * Hosts the main two-page screen with a navigation drawer. onCreate wires the views, then reads
 * stored counters from CounterDatabase into the static UserDatabases fields, which
 * updateCounterCircle turns into drawer badges; the same reload runs on resume and whenever the
 * broadcast receiver gets a push action. Profile fields, unread chat count, location and session
 * values live in PrefManager and are shared by the drawer labels, the chat badge and the sign-out
 * reset. Retrofit callbacks for the version check and the scan entry run after start-up, and the
 * version check may close this screen. The receiver is registered in onResume and must be
 * unregistered in onPause, the same pair that sets isForeground.
 */
package com.prinotix;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.customClass.CustomLayout;
import com.facebook.appevents.AppEventsLogger;
import com.prinotix.ContactDatas.ContactDetails;
import com.prinotix.Databases.CounterDatabase;
import com.prinotix.GPSLocation.GPSTracker;
import com.prinotix.GcmPushnotification.RegistrationIntentService;
import com.prinotix.HintScreens.HintScreen;
import com.prinotix.NotificationActivity.NotificationActivity;
import com.prinotix.PreEvent.PreEvent;
import com.prinotix.PreEvent.PreEventTabs;
import com.prinotix.Profile.BookingHistory;
import com.prinotix.Profile.CardCollection;
import com.prinotix.Profile.ConnectRequest;
import com.prinotix.Profile.Faq;
import com.prinotix.Profile.Meetings;
import com.prinotix.Profile.ScanBadgeActivity;
import com.prinotix.Profile.Settings;
import com.prinotix.ProfileEdit.ProfileBasicDialog;
import com.prinotix.ProfileEdit.ProfileEdit1;
import com.prinotix.ProfileEdit.ProfileEditIndex;
import com.prinotix.ProfileEdit.SkillsHobbiesDialog;
import com.prinotix.RoundedImageClass.CircularImageView;
import com.prinotix.UpdateApp.UpdateNewApp;
import com.prinotix.animation.ZoomOutPageTransformer;
import com.prinotix.chatFunction.ChatFriendsListDatas;
import com.prinotix.chatFunction.ChatList;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.eventCalendar.EventCalendar;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.ad_dialog.AdDialogData;
import com.prinotix.network_manager.entities.ad_dialog.AdDialogEntity;
import com.prinotix.network_manager.entities.app_setting.AppSettingEntity;
import com.prinotix.network_manager.entities.chat_user.SendChat;
import com.prinotix.utils.CustomToast;
import com.prinotix.utils.DisplayLocationSettings;
import com.prinotix.utils.InternetConnectivity;
import com.prinotix.utils.PrefManager;
import com.prinotix.viewpager.BHQRCodeDisplay;
import com.prinotix.viewpager.BioEditDialog;
import com.prinotix.viewpager.PeopleAround;
import com.prinotix.viewpager.PinnedEvent;
import com.prinotix.viewpager.TimeLine;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.Holder;
import com.orhanobut.dialogplus.ViewHolder;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePage extends AppCompatActivity implements View.OnClickListener, InternetConnectivity.NetworkStateChangedListener {

    /**
     * Badge texts for the drawer; updateCounterCircle fills each one only when its counter is
     * above zero.
     */
    TextView nav_friendCounterText, nav_meetingCounterText, nav_cardCounterText;
    LinearLayout nav_cardCounterCircle, nav_friendCounterCircle, nav_meetingCounterCircle;
    LinearLayout dProfile, dCardcollection, dScan, dChat, dEditBio, dConnectRequest, dMeeting, dSettings, dRefer, dFaq, dFeedback, dBoost, dCalendar, dbookingHistory;
    /**
     * Static so that the static showSnackBar can reach it without an instance; it is set only once
     * initilaiseViews has run.
     */
    public static CoordinatorLayout mainLayout;
    TabLayout tabLayout;
    ImageView  homeQrCode;
    DrawerLayout drawer;
    ArrayList<ContactDetails> contact_list;
    CounterDatabase db;
    public List<NameValuePair> nameValuePairs;
    CustomToast customToast;
    String DIALOG_IMAGE, DIALOG_URL;
    /**
     * Flipped together in onResume and onPause; isForeground is read by the delayed skills dialog
     * in CheckBasicProfile to avoid showing a fragment while the screen is paused.
     */
    Boolean isBackground, isForeground;
    /**
     * Static flag as the text "true" or "false". It is reset to "false" on each start and
     * overwritten by the app settings response.
     */
    public static String MANDATORY_UPDATE;
    ProgressDialog progressDialog;
    /**
     * Last cursor handed to getCounterDatas, kept as a field so the reading loop can use it.
     */
    Cursor c;
    Dialog ad_Dialog;
    /**
     * Set by the first back press on page 0 and cleared by a Handler 2000 ms later; a second press
     * inside that window finishes the activity.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Set to true when the ad response holds an entry marked "1", and reset to false when
     * showDialog builds the dialog.
     */
    Boolean ADMIN_DIALOG_VISIBLITY = false;
    InternetConnectivity internetConnectivity;
    public static TextView dUserName, dUserDesig;
    /**
     * Static so other screens can switch pages through it; it is assigned in loadViewPager, which
     * must run before any page listener or page switch.
     */
    public static ViewPager mViewPager;
    CircularImageView propic;
    public FloatingActionButton fab, fab_atm;
    ArrayList<ChatFriendsListDatas> al_chat;
    PrefManager mprefManager;
    /**
     * Request code for the chat list started from the fab; onActivityResult matches it to refresh
     * the unread badge.
     */
    int CHAT_COUNT_ACTIVITY = 678;
    NestedScrollView nestedScrollView;
    LinearLayout fabUnreadChatLayout;
    TextView fabUnreadChatCount;
    DisplayLocationSettings displayLocationSettings;
    GPSTracker mGPSTracker;
    LinearLayout locationStrip, locationStripClose, locationStripChangeLocation;


    /**
     * Page fragments created once and returned by MyPageAdapter for positions 0 and 1, so the
     * pager reuses these same instances.
     */
    PreEventTabs timelineObj = new PreEventTabs();
    PeopleAround peopleAroundObj = new PeopleAround();
    PreEvent preEventObj = new PreEvent();
    PinnedEvent pinnedEventObj = new PinnedEvent();
    public String PINNED_EVENT_ID = "";

    /**
     * Inactive tab icons, indexed by tab position; loadTabView and onTabUnselected look them up
     * with the same index as the pager page.
     */
    final int[] ICONS = new int[]{
            R.drawable.nd_timeline,
            R.drawable.nd_peoplearound,
            R.drawable.nd_review

    };

    final int NEW_CHAT_ICON_FADE = R.drawable.new_chat_icon_fade;
    /**
     * Active tab icons, indexed by tab position like ICONS, swapped in by onTabSelected.
     */
    final int[] ICONS_ACTIVE = new int[]{
            R.drawable.nd_timeline_selected,
            R.drawable.nd_peoplearound_selected,
            R.drawable.nd_review_selected

    };

    /**
     * Shows the hint screen once. The flag is stored as text and defaults to "true" when missing,
     * so a fresh install shows it; it is then written as "false" with a synchronous commit, so
     * later starts skip it.
     */
    private void setHintScreens() {

        SharedPreferences sp = getSharedPreferences("hint_credential", MODE_PRIVATE);
        String hintStatus = sp.getString("people_around_screen", "true");
        if (hintStatus.equals("true")) {
            Intent in = new Intent(HomePage.this, HintScreen.class);
            in.putExtra("screen_location", "home");
            startActivity(in);
            SharedPreferences.Editor et = sp.edit();
            et.putString("people_around_screen", "false");
            et.commit();
        }
    }

    /*
    For counter updates as text
     */
    public void getCounterDatas(Cursor c) {

        // Keeps the last cursor in the field. Each row overwrites the static counters, so with
        // several rows the last one wins, and an empty or null cursor leaves the counters at their
        // previous values.
        this.c = c;

        if (this.c != null) {
            while (this.c.moveToNext()) {
                // Columns 1 to 4 hold card, friend, meeting and notification counts; column 0 is
                // not read.
                UserDatabases.cardCounter = this.c.getInt(1);
                UserDatabases.friendCounter = this.c.getInt(2);
                UserDatabases.meetingCounter = this.c.getInt(3);
                UserDatabases.notificationCounter = this.c.getInt(4);
            }
        }
        // The database is closed even when the cursor is null. The static counters keep the values
        // read here for updateCounterCircle.
        db.close();
    }

    /*
    Shows or hides the drawer counter circles
    */
    public void updateCounterCircle() {

        /*
        For the request card counter
         */
        if (UserDatabases.cardCounter > 0) {
            // For example, a card counter of 3 shows the circle with "3", and a counter of 0 or
            // below hides it with GONE so it takes no space.
            nav_cardCounterCircle.setVisibility(View.VISIBLE);
            nav_cardCounterText.setText("" + UserDatabases.cardCounter);
        } else {
            nav_cardCounterCircle.setVisibility(View.GONE);
        }

        /*
        For the meeting request counter
         */
        if (UserDatabases.meetingCounter > 0) {
            nav_meetingCounterCircle.setVisibility(View.VISIBLE);
            nav_meetingCounterText.setText("" + UserDatabases.meetingCounter);
        } else {
            nav_meetingCounterCircle.setVisibility(View.GONE);
        }

        /*
        Friend Counter Text
         */
        if (UserDatabases.friendCounter > 0) {
            nav_friendCounterCircle.setVisibility(View.VISIBLE);
            nav_friendCounterText.setText("" + UserDatabases.friendCounter);
        } else {
            nav_friendCounterCircle.setVisibility(View.GONE);
        }

    }

    /*
    Replaces the stored counters with the given values
     */
    public void updateNotificationCounters(int cardCount, int friendCount, int meetingCount, int notificationCount) {
        // Existing rows are removed before the new values are written. getCounterDatas keeps the
        // last row it reads, so leftover rows could decide what it reports.
        db.deleteAllCounterDatas();
        db.updateCounters(cardCount, friendCount, meetingCount, notificationCount);
    }

    /**
     * Must run after setContentView, because every findViewById here reads the inflated home
     * layout. It also sets global event and preference values and starts the location and network
     * listeners.
     */
    public void initilaiseViews(){

        // Resets the shared update flag before appSettingsAPI can replace it with the server
        // value.
        MANDATORY_UPDATE = "false";
        PrefConstants.EVENT_ID = "25783";
        mprefManager = new PrefManager(HomePage.this);
        // Resets the stored value for this preference key to "0" on every start.
        mprefManager.setString(PrefConstants.MORE_EVENTS,"0");
        customToast = new CustomToast(HomePage.this, HomePage.this);
        progressDialog = new ProgressDialog(HomePage.this);
        displayLocationSettings = new DisplayLocationSettings(HomePage.this, HomePage.this);
        // Asks at once for location settings; the result comes back through onActivityResult with
        // request code 561.
        displayLocationSettings.displayLocationSettingsRequest();
        al_chat = new ArrayList<ChatFriendsListDatas>();
        mainLayout = (CoordinatorLayout) findViewById(R.id.home_cordinator_layout);
        nestedScrollView = (NestedScrollView) findViewById(R.id.homepage_nested_scrollview);
        tabLayout = (TabLayout) findViewById(R.id.home_tab_layout);
        /*
        Finding nav icon counters
         */
        nav_friendCounterCircle = (LinearLayout) findViewById(R.id.nav_friendCounterCircle);
        nav_cardCounterCircle = (LinearLayout) findViewById(R.id.nav_cardCounterCircle);
        nav_meetingCounterCircle = (LinearLayout) findViewById(R.id.nav_meetingCounterCircle);

        nav_cardCounterText = (TextView) findViewById(R.id.nav_cardCounterText);
        nav_meetingCounterText = (TextView) findViewById(R.id.nav_meetingCounterText);
        nav_friendCounterText = (TextView) findViewById(R.id.nav_friendCounterText);
        homeQrCode = (ImageView) findViewById(R.id.home_qrCode);

        homeQrCode.setOnClickListener(HomePage.this);
        db = new CounterDatabase(HomePage.this);
        propic = (CircularImageView) findViewById(R.id.drawer_user_photo);
        dUserName = (TextView) findViewById(R.id.drawer_user_name);
        dUserDesig = (TextView) findViewById(R.id.drawer_designation);

        dUserName.setOnClickListener(HomePage.this);
        dUserDesig.setOnClickListener(HomePage.this);
        propic.setOnClickListener(HomePage.this);
        /*
        Getting the id of drawer elements
        */
        dEditBio = (LinearLayout) findViewById(R.id.edit_bio_btn);
        dProfile = (LinearLayout) findViewById(R.id.navigation_profile);
        dCardcollection = (LinearLayout) findViewById(R.id.navigation_card_collection);
        dScan = (LinearLayout) findViewById(R.id.navigation_scan_badge);

        dChat = (LinearLayout) findViewById(R.id.navigation_chat);
        dConnectRequest = (LinearLayout) findViewById(R.id.navigation_friend_request);
        dMeeting = (LinearLayout) findViewById(R.id.navigation_meeting);
        dSettings = (LinearLayout) findViewById(R.id.navigation_settings);
        dCalendar = (LinearLayout) findViewById(R.id.navigation_eventCalendar);
        dbookingHistory = (LinearLayout) findViewById(R.id.navigation_booking_history);
        dRefer = (LinearLayout) findViewById(R.id.navigation_share);
        dFeedback = (LinearLayout) findViewById(R.id.navigation_feedback);
        dFaq = (LinearLayout) findViewById(R.id.navigation_faq);
        dBoost = (LinearLayout) findViewById(R.id.navigation_boost);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab_atm = (FloatingActionButton) findViewById(R.id.fab_atm);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        locationStrip = (LinearLayout) findViewById(R.id.home_location_strip);
        locationStripClose = (LinearLayout) findViewById(R.id.home_location_strip_close);
        locationStripChangeLocation = (LinearLayout) findViewById(R.id.home_location_strip_change_button);
        fabUnreadChatLayout = (LinearLayout) findViewById(R.id.fab_unread_chat_layout);
        fabUnreadChatCount = (TextView) findViewById(R.id.fab_unread_chat_count);
        // Registers this activity as the listener, so connectivity changes arrive in
        // onNetworkCHanged.
        internetConnectivity = new InternetConnectivity(HomePage.this, HomePage.this);
        internetConnectivity.registerInternetReceiver();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);

        // Views and the database must exist before the counter reads, listeners and pager setup
        // below.
        initilaiseViews();
        /*
        Setting tool bar
         */
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_home);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(getString(R.string.app_name));

         /*
       for counter information's
        */
        getCounterDatas(db.getAllCounterDatas());
        updateCounterCircle();

        setScrollingfabListener();

        // May open a blocking profile dialog or schedule the skills dialog; see CheckBasicProfile.
        CheckBasicProfile();

        Log.d("USERIDHOME", "" + mprefManager.getString(PrefConstants.USERID, ""));

        // The pager must be loaded before loadTabView, because the tab listeners call mViewPager.
        loadViewPager();
        loadTabView();

        mViewPager.setCurrentItem(0);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Page 0 has no fab or chat badge. Page 1 shows the chat fab and badge, then
                // setChatCounter hides the badge again if the stored unread count is "0".
                if (position == 0) {
                    fab.hide();
                    fabUnreadChatLayout.setVisibility(View.GONE);
                } else if (position == 1) {
                    fab.show();
                    fab.setImageResource(R.drawable.nd_chat_selected);
                    fabUnreadChatLayout.setVisibility(View.VISIBLE);
                    /*

                    FOR NEW CHAT UNREAD COUNTER
                    for CHAT FAB

                     */
                    if (!mprefManager.getString(PrefConstants.UNREAD_CHAT_COUNT, "0").equals("0")) {
                        fabUnreadChatLayout.setVisibility(View.VISIBLE);
                        fabUnreadChatCount.setText(mprefManager.getString(PrefConstants.UNREAD_CHAT_COUNT, "0"));
                    }

                    setChatCounter();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        fab.setOnClickListener(HomePage.this);
        fab_atm.setOnClickListener(HomePage.this);
        dProfile.setOnClickListener(HomePage.this);
        dCardcollection.setOnClickListener(HomePage.this);
        dScan.setOnClickListener(HomePage.this);
        dConnectRequest.setOnClickListener(HomePage.this);
        dMeeting.setOnClickListener(HomePage.this);
        dMeeting.setOnClickListener(HomePage.this);
        dCalendar.setOnClickListener(HomePage.this);
        dbookingHistory.setOnClickListener(HomePage.this);
        dRefer.setOnClickListener(HomePage.this);
        dFaq.setOnClickListener(HomePage.this);
        dFeedback.setOnClickListener(HomePage.this);
        dBoost.setOnClickListener(this);
        dEditBio.setOnClickListener(this);
        dSettings.setOnClickListener(this);
        dChat.setOnClickListener(this);
        locationStripChangeLocation.setOnClickListener(this);
        locationStripClose.setOnClickListener(this);

        // Loads the drawer photo from the stored photo URL or the default image.
        setProPic();

        //check if scan badge request option is allowed
        checkScanBadgeAllowed();

        dUserName.setText(mprefManager.getString(PrefConstants.FNAME, "") + " " + mprefManager.getString(PrefConstants.LNAME, ""));
        dUserDesig.setText(mprefManager.getString(PrefConstants.DESIGNATION, ""));
        /*
        Drawer Settings
         */
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // Starts the registration service on every creation of this screen.
        registrationGCM();
        setHintScreens();
        // Version check on start-up; a mandatory update can close this activity from the callback.
        appSettingsAPI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isBackground = false;
        isForeground = true;
        AppEventsLogger.activateApp(this);
        // Adds the push actions this screen listens for; the receiver only gets broadcasts whose
        // action is in this filter.
        inf.addAction("ACTION_NEW_PUSH_CARD");
        inf.addAction("ACTION_NEW_CONNECT_REQUEST");
        inf.addAction("ACTION_NEW_OTHER_NOTIFICATION");
        inf.addAction("ACTION_NEW_CONNECT_REQUEST");
        inf.addAction("ACTION_NEW_MEETING_REQUEST");
        inf.addAction("NEW_CHAT_ACTION");
        // Must be matched by the unregisterReceiver in onPause, otherwise the next pause or resume
        // pair fails.
        registerReceiver(br, inf);

        // Counters may have changed while another screen was in front, so they are re-read and the
        // profile labels and photo are redrawn.
        getCounterDatas(db.getAllCounterDatas());
        updateCounterCircle();
        setProPic();
        dUserName.setText(mprefManager.getString(PrefConstants.FNAME, "") + " " + mprefManager.getString(PrefConstants.LNAME, ""));
        dUserDesig.setText(mprefManager.getString(PrefConstants.DESIGNATION, ""));
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);

        // Stops push updates while paused; the receiver is registered again in onResume.
        unregisterReceiver(br);
        isBackground = true;
        isForeground = false;

    }

    @Override
    public void onBackPressed() {

        // Back first closes an open drawer, then returns from page 1 to page 0, and only on page 0
        // starts the double press to exit.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (mViewPager.getCurrentItem() > 0) {
            mViewPager.setCurrentItem(0);
        } else {

            // Exit needs two presses within 2000 ms: the first sets the flag and shows the toast,
            // and the second sees the flag and finishes.
            if (doubleBackToExitPressedOnce) {
                finish();
            }
            this.doubleBackToExitPressedOnce = true;
            customToast.ShowToast("Press Again to Exit", Toast.LENGTH_SHORT);

            /*
            To turn off doubleBackToExitPressedOnce within 2secs
             */
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_page, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean flag = true;
        // Only the notification icon is handled here; every other item goes to the superclass, and
        // its return value is passed back.
        int id = item.getItemId();
        switch (id) {
            case R.id.action_home_notification:
                Intent in = new Intent(HomePage.this, NotificationActivity.class);
                startActivity(in);
                break;
            default:
                flag = super.onOptionsItemSelected(item);

        }
        return flag;
    }


    /**
     * Uses the stored photo URL, trimmed, when present and a default remote image otherwise.
     * Picasso shows the bundled userpic while loading and on error, and resizes the image to 250
     * by 200.
     */
    public void setProPic() {
        /*
        For getting pics
         */
        if (!mprefManager.getString(PrefConstants.PHOTOURL, "").equals("")) {
            Picasso.with(HomePage.this).load(mprefManager.getString(PrefConstants.PHOTOURL, "").trim())
                    .placeholder(R.drawable.userpic).error(R.drawable.userpic).resize(250, 200).into(propic);
        } else {
            Picasso.with(HomePage.this).load("https://app.example/ios_images/userpic.jpg")
                    .placeholder(R.drawable.userpic).error(R.drawable.userpic).resize(250, 200).into(propic);
        }
    }

    public void loadViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager_home);
        // True reverses the drawing order of pages while the zoom transformer animates them.
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        mViewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
    }

    public void loadTabView() {
        // Adds two tabs, matching the two pages the adapter returns, each with its inactive icon.
        for (int i = 0; i < 2; i++) {
            tabLayout.addTab(tabLayout.newTab().setIcon(getResources().getDrawable(ICONS[i])));
        }
        // Keeps the tab selection in step with swipes on the pager, while the tab listener below
        // handles taps on tabs.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab moves the pager and swaps in that tab's active icon;
                // onTabUnselected puts the inactive icon back on the old tab.
                mViewPager.setCurrentItem(tab.getPosition());
                tabLayout.getTabAt(tab.getPosition()).setIcon(getResources().getDrawable(ICONS_ACTIVE[tab.getPosition()]));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tabLayout.getTabAt(tab.getPosition()).setIcon(getResources().getDrawable(ICONS[tab.getPosition()]));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Only the fab opens the chat list for a result, so its return refreshes the unread badge
        // through CHAT_COUNT_ACTIVITY; the drawer chat entry opens it without a result.
        if (v == fab) {
            Intent intent = new Intent(HomePage.this, ChatList.class);
            startActivityForResult(intent, CHAT_COUNT_ACTIVITY);
        } else if (v == dChat) {
            Intent intent = new Intent(HomePage.this, ChatList.class);
            startActivity(intent);
        }  else if (v == dProfile || v == dUserDesig || v == dUserName || v == propic) {
            Intent in = new Intent(HomePage.this, ProfileEditIndex.class);
            startActivity(in);
            drawer.closeDrawer(Gravity.START);
        } else if (v == dCardcollection) {
            Intent in = new Intent(HomePage.this, CardCollection.class);
            startActivity(in);
            drawer.closeDrawer(Gravity.START);
        } else if (v == dScan) {
            Intent in = new Intent(HomePage.this, ScanBadgeActivity.class);
            startActivity(in);
            drawer.closeDrawer(Gravity.START);
        } else if (v == dConnectRequest) {
            Intent in = new Intent(HomePage.this, ConnectRequest.class);
            startActivity(in);
            drawer.closeDrawer(Gravity.START);
        } else if (v == dMeeting) {
            Intent in = new Intent(HomePage.this, Meetings.class);
            startActivity(in);
            drawer.closeDrawer(Gravity.START);
        } else if (v == dCalendar) {
            Intent in = new Intent(HomePage.this, EventCalendar.class);
            startActivity(in);
            drawer.closeDrawer(Gravity.START);
        } else if (v == dbookingHistory) {
            Intent in = new Intent(HomePage.this, BookingHistory.class);
            startActivity(in);
            drawer.closeDrawer(Gravity.START);
        } else if (v == dSettings) {
            Intent in = new Intent(HomePage.this, Settings.class);
            startActivity(in);
            drawer.closeDrawer(Gravity.START);
        } else if (v == dRefer) {
            drawer.closeDrawer(Gravity.START);
            // Opens the system share chooser with a plain-text invitation.
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_TEXT, "Try this networking app. It will help you connect with important people near you. https://play.google.com/store/apps/details?id=com.example.eventconnect&hl=en");

            intent.putExtra(Intent.EXTRA_SUBJECT, "Check out this site!");
            startActivity(Intent.createChooser(intent, "Share EventConnect"));
        } else if (v == dFaq) {
            drawer.closeDrawer(Gravity.START);
            Intent in = new Intent(HomePage.this, Faq.class);
            startActivity(in);
        } else if (v == dFeedback) {
            drawer.closeDrawer(Gravity.START);
            String emailid = "contact@app.example";
            // A mailto URI with ACTION_SENDTO limits the chooser to email apps, with subject and
            // body filled in.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailid, null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback about EventConnect");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n\nSent from EventConnect App");
            startActivity(Intent.createChooser(emailIntent, "Send Feedback"));

        } else if (v == dBoost) {
            drawer.closeDrawer(Gravity.START);
            // Cancelable dialog, unlike the bio editor below, which can only be closed from inside
            // its own view.
            BoostFragment frags = new BoostFragment();
            frags.setCancelable(true);
            frags.show(getSupportFragmentManager(), "f");
        } else if (v == dEditBio) {
            drawer.closeDrawer(Gravity.START);
            BioEditDialog frag = new BioEditDialog();
            frag.setCancelable(false);
            frag.show(getSupportFragmentManager(), "f");
        } else if (v == fab_atm) {
            // Switches to page 0 and then to the second page of the timeline's inner pager,
            // through the static pager that TimeLine exposes.
            mViewPager.setCurrentItem(0);
            TimeLine.mChildViewPager.setCurrentItem(1);
        } else if (v == locationStripChangeLocation) {
            // Asks for location settings again; the answer comes back in onActivityResult with
            // request code 561.
            displayLocationSettings.displayLocationSettingsRequest();
        } else if (v == locationStripClose) {
            locationStrip.setVisibility(View.GONE);
        } else if (v == homeQrCode) {
            // Builds a fresh random QR payload on every tap.
            createRandomNumber();
            drawer.closeDrawer(Gravity.START);
        }
    }

    @NonNull
    private String getQuery(List<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (NameValuePair pair : params) {
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        return result.toString();
    }

    /**
     * Serves the two fixed page fragments to the home pager.
     */
    class MyPageAdapter extends FragmentStatePagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {

            if (i == 0) {
                // Returns the same instance each time rather than a new fragment.
                return timelineObj;
            } else if (i == 1) {
                return peopleAroundObj;
            }
            return null;
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of tabs added in loadTabView.
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // Treating every page as changed makes notifyDataSetChanged rebuild the pages.
            // onActivityResult and get_auto_location rely on this to refresh the pages after new
            // data.
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Sends the user to the first profile edit page when designation or company is empty or holds
     * the text "null".
     */
    public void checkIfUserFinishedProfilePages() {

        if (mprefManager.getString(PrefConstants.DESIGNATION, "").equals("") || mprefManager.getString(PrefConstants.DESIGNATION, "").equals(null) || mprefManager.getString(PrefConstants.DESIGNATION, "").equals("null")
                || mprefManager.getString(PrefConstants.COMPANY, "").equals("") || mprefManager.getString(PrefConstants.COMPANY, "").equals(null) || mprefManager.getString(PrefConstants.COMPANY, "").equals("null")) {
            Intent in = new Intent(HomePage.this, ProfileEdit1.class);
            Toast.makeText(HomePage.this, "Please fille the empty fields", Toast.LENGTH_SHORT).show();
            startActivity(in);
        }
    }

    /**
     * Builds and shows a full-screen ad dialog from an image URL and an optional link.
     */
    private void showDialog(String image_url, String link_url) {


        ADMIN_DIALOG_VISIBLITY = false;

        ad_Dialog = new Dialog(HomePage.this);
        // requestFeature must be called before setContentView, because window features cannot
        // change after content is added.
        ad_Dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        ad_Dialog.setContentView(R.layout.ad_layout);

        ImageView close = (ImageView) ad_Dialog.findViewById(R.id.btnClose);
        CustomLayout ad_img = (CustomLayout) ad_Dialog.findViewById(R.id.ad_image_bg);

        /*
        For setting image
         */
        Picasso.with(HomePage.this).load(image_url).into(ad_img);

        /*
        If link exits
         */
        if (!link_url.equals("")) {
            ad_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(link_url));
                    startActivity(i);
                }
            });
        }

        /*
        For dismissing   the ad dialog
         */
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad_Dialog.dismiss();
            }
        });

        // A transparent window background leaves only the layout's image and close button visible.
        ad_Dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ad_Dialog.show();

    }

    private void registrationGCM() {
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }


    /**
     * Only a lost connection is reported; getting the connection back changes nothing on screen.
     */
    @Override
    public void onNetworkCHanged(Boolean isAvailable) {
    /*
    To change the UI and message upon network changes
     */
        if (!isAvailable) {
            showSnackBar("Please check the Internet Connection");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with OK refreshes all pager pages through the adapter's POSITION_NONE
        // rule.
        if ((requestCode == 1) && (resultCode == RESULT_OK)) {
            mViewPager.getAdapter().notifyDataSetChanged();
        }

        /*
        For activity result for auto turn on gps request
        */
        if (requestCode == 561) {
            if (resultCode == RESULT_OK) {
                Log.d("locxxxxx", "okkkkk");
                locationStrip.setVisibility(View.GONE);
                get_auto_location();
            } else if (resultCode == RESULT_CANCELED) {
                Log.d("locxxxxx", "cancelled");
                locationStrip.setVisibility(View.VISIBLE);
            }
        }

        // Refreshes the badge only when the chat list returns OK; other results leave it as it
        // was.
        if (resultCode == RESULT_OK && requestCode == CHAT_COUNT_ACTIVITY) {

            setChatCounter();

        }

    }

    /**
     * Static and bound to the static mainLayout, so it needs a HomePage that has already run
     * initilaiseViews.
     */
    public static void showSnackBar(String comments) {

        Snackbar snackbar = Snackbar.make(mainLayout, "" + comments, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    /**
     * Returns the installed versionName, or an empty string when the package lookup fails;
     * appSettingsAPI compares it as text.
     */
    private String getAPKVersion() {
        String version = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Nothing happens when the tracker cannot get a location at all. A reading with either
     * coordinate at 0.0 counts as no fix and is retried.
     */
    public void get_auto_location() {

        mGPSTracker = new GPSTracker(HomePage.this);
        if (mGPSTracker.canGetLocation()) {

            Double latitude = mGPSTracker.getLatitude();
            Double longitude = mGPSTracker.getLongitude();

            Log.d("locxxxxx lat", "" + latitude);
            Log.d("locxxxxx long", "" + longitude);

            if (latitude != 0.0 && longitude != 0.0) {
                // Coordinates are stored as text in preferences, and the pages are then rebuilt to
                // use them.
                mprefManager.setString(PrefConstants.LATITUDE, "" + latitude);
                mprefManager.setString(PrefConstants.LONGITUDE, "" + longitude);
                //set notify data changed
                mViewPager.getAdapter().notifyDataSetChanged();

            } else {

                // No fix yet, retry after 3 seconds
                new CountDownTimer(3000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        get_auto_location();
                    }
                }.start();
            }


        }

    }

    private void setScrollingfabListener() {
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling down (scrollY growing) hides the fab and scrolling up shows it; an
                // unchanged position does neither.
                if (scrollY > oldScrollY) {
                    fab.hide();
                }
                if (scrollY < oldScrollY) {
                    fab.show();
                }

            }
        });
    }

    /**
     * Uses the view passed in, not the static mainLayout field with the same name.
     */
    public void showNetworkSnackBar(View mainLayout) {

        Snackbar snackbar = Snackbar.make(mainLayout, "Please Check Internet Connecion", Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    /*
    For getting admin dialog & image
     */
    private void getAdDialogAPI() {

        // Asynchronous; the callback only records data, and nothing here shows the dialog.
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        // Define the call returned by client retrofit call
        Call<AdDialogEntity> call = apiService.checkAdDialog("YOUR_API_KEY");
        call.enqueue(new Callback<AdDialogEntity>() {
            @Override
            public void onResponse(Call<AdDialogEntity> call, Response<AdDialogEntity> response) {

                /*
                Status Check
                 */
                if (response.body() != null && response.body().getStatus().equals("1")) {

                    //  for loop the status returning data
                    for (int i = 0; i < response.body().getData().size(); i++) {

                        AdDialogData obj = response.body().getData().get(i);
                        if (obj.getShow().equals("1")) {
                            ADMIN_DIALOG_VISIBLITY = true;
                            DIALOG_IMAGE = obj.getImage();
                            DIALOG_URL = obj.getLink();
                            return;
                        }
                    } // end of for loop

                }  // end of if

            }

            @Override
            public void onFailure(Call<AdDialogEntity> call, Throwable t) {

            }
        });


    }

    /**
     * Runs asynchronously. The drawer scan entry is shown only when the status is "1" and hidden
     * for any other status. On failure or an error status, the visibility set in the layout stays.
     */
    private void checkScanBadgeAllowed() {
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        // Define the call returned by client retrofit call
        Call<SendChat> call = apiService.scanStatus("YOUR_API_KEY", mprefManager.getString(PrefConstants.USERID, ""), "27564");

        call.enqueue(new Callback<SendChat>() {
            @Override
            public void onResponse(Call<SendChat> call, Response<SendChat> response) {
                // A null body, for example on an HTTP error response, leaves the scan entry
                // unchanged.
                if (response.body() == null) {
                    return;
                }
                if (response.body().getStatus().equals("1")) {
                    dScan.setVisibility(View.VISIBLE);
                    Log.d("scanBadgeStatus", "" + response.body().getStatus());
                } else {
                    dScan.setVisibility(View.GONE);
                    Log.d("scanBadgeStatus", "" + response.body().getStatus());
                }
            }

            @Override
            public void onFailure(Call<SendChat> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches app settings and compares the server version with the installed one when the
     * response arrives.
     */
    private void appSettingsAPI() {

        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        // Define the call returned by client retrofit call
        Call<AppSettingEntity> call = apiService.appSettings("YOUR_API_KEY");
        call.enqueue(new Callback<AppSettingEntity>() {
            @Override
            public void onResponse(Call<AppSettingEntity> call, Response<AppSettingEntity> response) {

                // A null body skips the whole check, so MANDATORY_UPDATE keeps the "false" set in
                // initilaiseViews.
                if (response.body() == null) {
                    return;
                }
                MANDATORY_UPDATE = response.body().getData().getMandatoryUpdate();
                String new_version = response.body().getData().getApkVersion();
                Log.d("APKVERSION:", " new ver" + new_version);
                Log.d("APKVERSION:", " cur ver" + getAPKVersion());
                /*
                Check For Version Matching
                 */

                if (!getAPKVersion().equals(new_version)) {
                    Intent in = new Intent(HomePage.this, UpdateNewApp.class);
                    in.putExtra("mandatory", MANDATORY_UPDATE);
                    startActivity(in);
                    if (MANDATORY_UPDATE.equals("true")) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<AppSettingEntity> call, Throwable t) {

            }
        });
    }

    /**
     * Removes this device's push registration and, on any HTTP response, resets local data and
     * opens sign-up. A network failure only shows a toast and keeps the session.
     */
    private void signOutApi() {
        progressDialog.setMessage("Signing Out...");
        progressDialog.show();

        // The device key sent to the server is "com.prinotix_" followed by the ANDROID_ID of this
        // device.
        String uniqueId = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        // Define the call returned by client retrofit call
        Call<SendChat> call = apiService.removeFcm("YOUR_API_KEY", "com.prinotix_" + uniqueId);

        call.enqueue(new Callback<SendChat>() {
            @Override
            public void onResponse(Call<SendChat> call, Response<SendChat> response) {

                // onResponse runs for error status codes too, so the user is signed out locally
                // whenever the server answers at all.
                Log.d("savefcm", "response: success");
                progressDialog.dismiss();
                setPreferences();
                updateNotificationCounters();
                Intent in = new Intent(HomePage.this, SignUp.class);
                startActivity(in);
                // finishAffinity closes every activity in this task, so back from sign-up cannot
                // reach the old session's screens.
                finishAffinity();

            }

            @Override
            public void onFailure(Call<SendChat> call, Throwable t) {
                Log.d("savefcm", "reponse: error");
                progressDialog.dismiss();
                Toast.makeText(HomePage.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Writes logged-out defaults: session "false", identity and profile fields empty, mute and
     * social flags "false", PRIVATEACCOUNT_DURATION "3" and BOOSTSESSION "true".
     */
    private void setPreferences() {
        mprefManager.setString(PrefConstants.SESSION, "false");
        mprefManager.setString(PrefConstants.FBID, "");
        mprefManager.setString(PrefConstants.USERID, "");
        mprefManager.setString(PrefConstants.GENDER, "");
        mprefManager.setString(PrefConstants.DOB, "");
        mprefManager.setString(PrefConstants.DESIGNATION, "");
        mprefManager.setString(PrefConstants.COMPANY, "");
        mprefManager.setString(PrefConstants.MOBILE, "");
        mprefManager.setString(PrefConstants.SKILLS, "");
        mprefManager.setString(PrefConstants.INTERESTS, "");
        mprefManager.setString(PrefConstants.MUTECONNECTCARD, "false");
        mprefManager.setString(PrefConstants.MUTEPUSHCARD, "false");
        mprefManager.setString(PrefConstants.PRIVATEACCOUNT_DURATION, "3");
        mprefManager.setString(PrefConstants.ADDRESS, "");
        mprefManager.setString(PrefConstants.LINKEDINID, "");
        mprefManager.setString(PrefConstants.PHOTOURL, "");
        mprefManager.setString(PrefConstants.INSTAID, "");
        mprefManager.setString(PrefConstants.INSTAUSERNAME, "");
        mprefManager.setString(PrefConstants.USERID, "");
        mprefManager.setString(PrefConstants.DISPLAYNAME, "");
        mprefManager.setString(PrefConstants.EMAILID, "");
        mprefManager.setString(PrefConstants.FNAME, "");
        mprefManager.setString(PrefConstants.LNAME, "");
        mprefManager.setString(PrefConstants.MOBILE, "");
        mprefManager.setString(PrefConstants.FB_FLAG, "false");
        mprefManager.setString(PrefConstants.LINKEDIN_FLAG, "false");
        mprefManager.setString(PrefConstants.BOOSTSESSION, "true");

    }

    /**
     * Deletes every counter row without writing new ones. A later getCounterDatas then reads
     * nothing and leaves the static counters as they were.
     */
    public void updateNotificationCounters() {
        db.deleteAllCounterDatas();
    }


    /**
     * Builds the QR payload as two random numbers around the user id and shows it in a cancelable
     * dialog.
     */
    private void createRandomNumber() {
        Random r = new SecureRandom();

        // nextInt gives a value from 0 to 86419, widened to long.
        long random1 = r.nextInt(86420);
        long random2 = r.nextInt(86420);

        // QR payload: random prefix + user id + random suffix
        String qrCode = random1 + mprefManager.getString(PrefConstants.USERID, "") + random2;
        Log.d("qrCodexx", "value: " + qrCode);
        BHQRCodeDisplay frag = new BHQRCodeDisplay();
        frag.setCancelable(true);
        Bundle args = new Bundle();
        // The dialog reads the payload from its arguments under the key "paymentId".
        args.putString("paymentId", qrCode);
        frag.setArguments(args);
        frag.show(getSupportFragmentManager(), "f");

    }

    /**
     * Shows a cancelable bottom dialog built from the footer_text layout with a fixed content
     * height.
     */
    public void showAdBottomText() {
        Holder holder = new ViewHolder(R.layout.footer_text);
        DialogPlus dialog = DialogPlus.newDialog(HomePage.this)
                .setContentHolder(holder)
                .setCancelable(true)
                .setContentHeight(70)
                .setExpanded(true, 100)
                .create();
        dialog.show();
    }

    /**
     * * BROADCAST RECEIVERS FOR PUSH NOTIFICATION
     * * TO INTERACT WITH SERVICES
     */

    private IntentFilter inf = new IntentFilter();
    /**
     * Runs on the main thread for each matching broadcast, so it can update views directly; the
     * counter values come from the database and the chat count from preferences.
     */
    private BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            Log.d("ACTIONB", "" + action);

            /**
             * CHECKING FOR NEW CARD REQUESTS
             */

            if (action.equals("ACTION_NEW_PUSH_CARD")) {
                // The four counter actions all do the same thing: re-read the stored counters and
                // redraw the drawer badges.
                getCounterDatas(db.getAllCounterDatas());
                updateCounterCircle();
            }

            if (action.equals("ACTION_NEW_CONNECT_REQUEST")) {

                getCounterDatas(db.getAllCounterDatas());
                updateCounterCircle();

            }

            if (action.equals("ACTION_NEW_MEETING_REQUEST")) {

                getCounterDatas(db.getAllCounterDatas());
                updateCounterCircle();

            }


            if (action.equals("ACTION_NEW_OTHER_NOTIFICATION")) {

                getCounterDatas(db.getAllCounterDatas());
                updateCounterCircle();

            }

            if(action.equals("NEW_CHAT_ACTION")){
                    /*

                    FOR NEW CHAT UNREAD COUNTER

                     */

                String count = mprefManager.getString(PrefConstants.UNREAD_CHAT_COUNT, "0");
                fabUnreadChatLayout.setVisibility(View.VISIBLE);
                fabUnreadChatCount.setText("" + count);
            }

        }
    };

    /**
     * Hides the chat badge when the stored unread count is "0" and otherwise shows the stored text
     * as is, for example "5".
     */
    private void setChatCounter() {

        String count = mprefManager.getString(PrefConstants.UNREAD_CHAT_COUNT, "0");

        if (count.equals("0")) {
            fabUnreadChatLayout.setVisibility(View.GONE);
        } else {
            fabUnreadChatLayout.setVisibility(View.VISIBLE);
            fabUnreadChatCount.setText("" + count);
        }
    }

    /**
     * Requires company and designation before anything else, then nudges for skills and interests.
     */
    private void CheckBasicProfile() {

        // An empty company or designation, or the text "null", opens a profile dialog that cannot
        // be cancelled.
        if (mprefManager.getString(PrefConstants.COMPANY, "").equals("")
                || mprefManager.getString(PrefConstants.COMPANY, "").equals("null")
                || mprefManager.getString(PrefConstants.COMPANY, "").equals(null)
                || mprefManager.getString(PrefConstants.DESIGNATION, "").equals("")
                || mprefManager.getString(PrefConstants.DESIGNATION, "").equals("null")
                || mprefManager.getString(PrefConstants.DESIGNATION, "").equals(null)
                ) {

            ProfileBasicDialog frag = new ProfileBasicDialog();
            frag.setCancelable(false);
            frag.show(getSupportFragmentManager(), "f");

        } else {

            // Only checked once company and designation are present. Missing skills or interests
            // schedule the optional skills dialog.
            if (mprefManager.getString(PrefConstants.SKILLS, "").equals("")
                    || mprefManager.getString(PrefConstants.INTERESTS, "").equals("")
                    ) {

                // onFinish fires once after 10000 ms; the dialog is shown only if the screen is
                // still in the foreground then, so a paused screen skips it.
                new CountDownTimer(10000, 1000) {

                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {


                        if (isForeground) {
                            SkillsHobbiesDialog frag = new SkillsHobbiesDialog();
                            frag.setCancelable(true);
                            frag.show(getSupportFragmentManager(), "f");
                        }
                    }

                }.start();
            }

        }

    }

}
