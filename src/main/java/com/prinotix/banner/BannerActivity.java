/*
 * Shows one event's detail screen: it reads the event id from the launching Intent, fetches the
 * event, and sets the banner, title, booking button and attend button from the reply. That first
 * reply also decides which optional sections (agenda, speakers, tweet line, terms, chat, enquiry)
 * become tabs. Each present section grows viewPagerCount and tab_names in one fixed order and sets
 * a per-section flag. A second request then supplies the section fragments' arguments, and only
 * after it does MyPageAdapter turn the flags into a position-to-fragment mapping for the pager and
 * tabs. The attend button starts a third request that may open an AttendCodeDialog, whose success
 * callback returns to HomePage.
 */
package com.prinotix.banner;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.prinotix.HomePage;
import com.prinotix.R;
import com.prinotix.bookingTicket.PickAClass2;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.get_SingleEvent.GetSingleEventEntity;
import com.prinotix.network_manager.entities.get_SingleEvent.Message;
import com.prinotix.network_manager.entities.get_iam_attening.GetIAmAttending;
import com.prinotix.network_manager.entities.get_single_event_new.GetSingleEventNew;
import com.prinotix.utils.PrefManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BannerActivity extends AppCompatActivity implements View.OnClickListener,AttendCodeDialog.OnAttendOTPSuccessListener {


    /**
     * Starts at 1 for the Summary tab, which is always present, and gains one per optional section
     * in the first response, so it ranges from 1 to 7 and always equals tab_names.size().
     */
    int viewPagerCount=1;
    public ViewPager mViewPager;

    PrefManager mprefManager;
    Button bookBtn,attendBtn;
    LinearLayout bannerContainer,bannerBottom;
    ImageView banner_bg,banner_image;
    ArrayList<String> tab_names;
    public ArrayList<String> al;
    Summary summaryObj;
    Speakers speakersObj;
    Agenta agentaObj;
    TweetLine tweetLineObj;
    TermsCondition termsConditionObj;
    Forum chatObj;
    Enquiry enquiryObj;

    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbar;

    /**
     * Shared base for every section's arguments: the event id, the parsed first response and the
     * terms text. Forum receives this bundle itself, and the other sections each receive a copy
     * made in tabArguments.
     */
    Bundle responseBundle;

    String EVENT_ID;

    /**
     * A flag of 1 means the section is present and not yet handed to a pager position.
     * MyPageAdapter clears the flags as it assigns positions, so after the pager is built they no
     * longer reflect which sections exist.
     */
    int flag_agenda=0,flag_speaker=0,flag_tweetline=0,flag_terms=0,flag_chat=0,flag_enquiry=0;

    public String EVENT_TITLE;

    /**
     * One dialog shared by all three requests; each of their response and failure paths dismisses
     * it.
     */
    ProgressDialog progressDialog;

    public String termsCondition;

    AppEventsLogger logger;



    public void initialise() {
        logger = AppEventsLogger.newLogger(this);
        mprefManager = new PrefManager(this);
        responseBundle = new Bundle();
        summaryObj = new Summary();
        speakersObj = new Speakers();
        agentaObj = new Agenta();
        tweetLineObj = new TweetLine();
        termsConditionObj = new TermsCondition();
        chatObj = new Forum();
        enquiryObj=new Enquiry();
        progressDialog = new ProgressDialog(this);
        bookBtn = (Button) findViewById(R.id.banner_activity_bookbtn);
        attendBtn = (Button) findViewById(R.id.banner_activity_attendbtn);
        bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        bannerBottom = (LinearLayout) findViewById(R.id.banner_bottom_margin);
        banner_bg = (ImageView) findViewById(R.id.activity_banner_bg);
        tab_names = new ArrayList<String>();
        // Summary is seeded here so that index 0 of tab_names always names the fragment that
        // getItem puts at position 0.
        tab_names.add("Summary");
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapse_toolbar);
    }


    // FB EVENT CALL
    private void facebookEvents(String evetName,String evetId){
        Bundle params = new Bundle();
        params.putString("fb_currency", "INR");
        params.putString("fb_content_type", ""+evetName);
        params.putString("fb_content_id", ""+evetId);

        logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, 54.23, params);
    }

    private void initialiseGridViews() {
        al = new ArrayList<String>();
        for (int i = 0; i < tab_names.size(); i++) {
            al.add(tab_names.get(i));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        initialise();
        EVENT_ID = getIntent().getStringExtra("event_id");
        // Put into the shared bundle before any request, so every section's arguments carry the
        // event id.
        responseBundle.putString("event_id", EVENT_ID);
        Log.d("Fxxxx", "" + EVENT_ID);

        // Calling Event By Id API
        getEventbyIdAPI(EVENT_ID);
        // Only the attend button is wired here; the booking button's action depends on the event,
        // so it is set in the first response.
        attendBtn.setOnClickListener(this);


    }

    private void loadViewPager() {

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
    }

    private void loadTabView() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Up to three tabs share the width equally. Four or more scroll, for example Summary,
        // Agenda, Speakers and T&C.
        if (viewPagerCount <= 3) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // Tab i takes tab_names.get(i), which names page i because both are appended in the same
        // section order that getItem consumes.
        for (int i = 0; i < viewPagerCount; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tab_names.get(i)));
        }
        // Swiping the pager moves the tab indicator, and selecting a tab moves the pager, so the
        // two stay in step in both directions.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Compared by identity; in the code shown, this activity is registered as the click
        // listener only for attendBtn.
        if (v == attendBtn) {
            iAmAttending(EVENT_ID);
            // Shown after enqueue yet still before the dismiss, since Retrofit on Android delivers
            // the callback to the main thread after this handler returns.
            progressDialog.setMessage("Please wait..");
            progressDialog.show();
        }

    }

    class MyPageAdapter extends FragmentPagerAdapter {

        /** Each position's section, handed out once in ascending order by the constructor. */
        ArrayList<Fragment> pages = new ArrayList<>();

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
            // The pages field is already initialised here because field initialisers run right
            // after super(fm). On each pass i equals pages.size(), so getItem skips its cache
            // check and assigns a fresh section.
            for (int i = 0; i < viewPagerCount; i++) {
                pages.add(getItem(i));
            }
        }

        /**
         * Positions map to sections by consuming flags: each branch hands out the first section
         * whose flag is still set, then clears that flag. This relies on getItem being called once
         * per position, in ascending order, which the constructor does; the pager, which asks in
         * any order, then gets the kept section. For example, with only speakers and terms present,
         * the count is 3: position 1 skips agenda and clears flag_speaker, then position 2 falls
         * through to terms.
         */
        @Override
        public Fragment getItem(int i) {
            if (i < pages.size()) {
                return pages.get(i);
            }

            Fragment fragment = null;
            // Summary is fixed at position 0 whatever the event contains.
            if (i == 0) {
                fragment = summaryObj;
            } else if (i == 1) {

                // Position 1 is the first optional section, so any of them can land here, tried in
                // the order the first response adds them.
                if (flag_agenda == 1) {
                    fragment = agentaObj;
                    flag_agenda = 0;
                } else if (flag_speaker == 1) {
                    fragment = speakersObj;
                    flag_speaker = 0;
                } else if (flag_tweetline == 1) {
                    fragment = tweetLineObj;
                    flag_tweetline = 0;
                } else if(flag_terms == 1) {
                    fragment = termsConditionObj;
                    flag_terms = 0;
                } else if(flag_chat == 1){
                    fragment = chatObj;
                    flag_chat = 0;
                } else {
                    // Reached only when enquiry is the single section left: the count grew once
                    // per present section, so a position with no flag set must belong to enquiry.
                    fragment = enquiryObj;
                }
            } else if (i == 2) {
                // Agenda is not tried: if present it is first in order and so already took
                // position 1. Each later branch drops one more leading section for the same
                // reason.
                if (flag_speaker == 1) {
                    fragment = speakersObj;
                    flag_speaker = 0;
                } else if (flag_tweetline == 1) {
                    fragment = tweetLineObj;
                    flag_tweetline = 0;
                } else if(flag_terms == 1) {
                    fragment = termsConditionObj;
                    flag_terms = 0;
                } else if(flag_chat == 1){
                    fragment = chatObj;
                    flag_chat = 0;
                } else {
                    fragment = enquiryObj;
                }
            } else if (i == 3) {
                if (flag_tweetline == 1) {
                    fragment = tweetLineObj;
                    flag_tweetline = 0;
                } else if(flag_terms == 1) {
                    fragment = termsConditionObj;
                    flag_terms = 0;
                } else if(flag_chat == 1){
                    fragment = chatObj;
                    flag_chat = 0;
                } else {
                    fragment = enquiryObj;
                }
            } else if (i == 4) {
                if (flag_terms == 1) {
                    fragment = termsConditionObj;
                    flag_terms = 0;
                } else if(flag_chat == 1){
                    fragment = chatObj;
                    flag_chat = 0;
                } else {
                    fragment = enquiryObj;
                }
            } else if(i == 5){
                if (flag_chat == 1){
                    fragment = chatObj;
                    flag_chat = 0;
                } else {
                    fragment = enquiryObj;
                }
            } else if(i==6){
                // Position 6 exists only when all six optional sections are present, so it can
                // only be enquiry. Since the count never exceeds 7, the null fall-through is never
                // returned for a valid position.
                fragment = enquiryObj;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return viewPagerCount;
        }
    }


    private void getEventbyIdAPI(String eventId) {
        progressDialog.setMessage("Loading Event Details...");
        progressDialog.show();

        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        // User id and location come from preferences, and an empty string is sent for any that was
        // never stored.
        Call<GetSingleEventEntity> call = apiService.getSingleEvent("YOUR_API_SECRET",
                mprefManager.getString(PrefConstants.USERID, ""),
                eventId,
                mprefManager.getString(PrefConstants.LATITUDE, ""),
                mprefManager.getString(PrefConstants.LONGITUDE, ""));

        call.enqueue(new Callback<GetSingleEventEntity>() {
            @Override
            public void onResponse(Call<GetSingleEventEntity> call, Response<GetSingleEventEntity> response) {
                // Retrofit gives a null body for an unsuccessful HTTP status. Stopping here leaves
                // the booking button without a listener and builds no tabs.
                if (response.body() == null) {
                    progressDialog.dismiss();
                    return;
                }

                Message obj = response.body().getMessage();
                responseBundle.putParcelable("retroresponse", obj);

                collapsingToolbar.setTitle("" + obj.getTitle());
                EVENT_TITLE = obj.getTitle();


                Picasso.with(BannerActivity.this).load(obj.getImageUrl()).fit().into(banner_bg);


                // Three-way booking choice: a checked-in ticket value of "1" opens the in-app
                // class picker for this event; otherwise an empty ticket URI hides the button;
                // otherwise the URI is opened in whatever app handles it.
                if(obj.getChkdinTicket().equals("1")) {
                    bookBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent in = new Intent(BannerActivity.this, PickAClass2.class);
                            in.putExtra("event_id", EVENT_ID);
                            startActivity(in);
                        }
                    });
                }else if(obj.getTicketUri().equals("")){
                    bookBtn.setVisibility(View.GONE);
                } else {
                    // The URI is read from the response object when the button is clicked, not
                    // when the listener is attached.
                    bookBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(obj.getTicketUri()));
                            startActivity(i);
                        }
                    });
                }




                if (obj.getPreNetworking().equals("1")) {
                    attendBtn.setVisibility(View.VISIBLE);
                } else {
                    attendBtn.setVisibility(View.GONE);
                }


                // Each optional section present in the event adds a tab
                if ((obj.getAgenda().getData().size() > 0)) {

                    // Agenda and speaker tabs take their label from the server, while the later
                    // sections use fixed labels.
                    String agenda_tabname = obj.getAgenda().getTitle();
                    tab_names.add(agenda_tabname);
                    viewPagerCount++;
                    Log.i("TABNAME", agenda_tabname);
                    flag_agenda = 1;
                }
                if ((obj.getSpeakers().getData().size() > 0)) {

                    String speaker_tabname = obj.getSpeakers().getTitle();
                    tab_names.add(speaker_tabname);
                    viewPagerCount++;
                    Log.i("TABNAME", speaker_tabname);
                    flag_speaker = 1;
                }
                if (!(obj.getTweetline().equals(""))) {
                    tab_names.add("TweetLine");
                    flag_tweetline = 1;
                    viewPagerCount++;
                }
                // The assignment also keeps the text in the public termsCondition field, and a
                // non-empty value is copied into the shared bundle under "terms".
                if (!((termsCondition = ""+obj.getTermsAndConditions()).equals(""))) {
                    viewPagerCount++;
                    tab_names.add("T&C");
                    responseBundle.putString("terms",termsCondition);
                    flag_terms = 1;
                }
                // Compared as a boxed integer 1, as is the enquiry status below.
                if (obj.getMessageStatus().equals(1)) {

                    tab_names.add("Chat");
                    flag_chat = 1;
                    viewPagerCount++;
                }
                if (obj.getEnquiryStatus().equals(1)) {

                    tab_names.add("Enquiry");
                    flag_enquiry = 1;
                    viewPagerCount++;
                }

                // Arguments must be attached before loadViewPager hands these fragments to the
                // adapter. Forum gets this bundle, holding the event id, the parsed response and
                // the terms text; getEventTabsAPI gives every other section a copy plus its tab.
                chatObj.setArguments(responseBundle);

                // The pager and tabs are built only after the response is parsed, because
                // viewPagerCount and tab_names are final only at this point. On failure, or an
                // error status with no body, no tabs are ever built.
                getEventTabsAPI(eventId);
            }

            @Override
            public void onFailure(Call<GetSingleEventEntity> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * The section fragments read the event in the shape PreEventDetails gives them: the whole
     * GetSingleEventNew under "tabListResponseBundle" and their own tab's index under "tabPosition".
     */
    private void getEventTabsAPI(String eventId) {
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        // Same user, event and location as the first request, plus a trailing "1".
        Call<GetSingleEventNew> call = apiService.getSingleeventNew("YOUR_API_SECRET",
                mprefManager.getString(PrefConstants.USERID, ""), eventId,
                mprefManager.getString(PrefConstants.LATITUDE, ""),
                mprefManager.getString(PrefConstants.LONGITUDE, ""), "1");
        call.enqueue(new Callback<GetSingleEventNew>() {
            @Override
            public void onResponse(Call<GetSingleEventNew> call, Response<GetSingleEventNew> response) {
                if (response.body() == null) {
                    progressDialog.dismiss();
                    return;
                }
                // Six sections get per-tab arguments here. chatObj is left out because it already
                // holds responseBundle, which has neither the full tab list nor a tab position.
                summaryObj.setArguments(tabArguments(response.body(), "about"));
                agentaObj.setArguments(tabArguments(response.body(), "agenda"));
                speakersObj.setArguments(tabArguments(response.body(), "speaker"));
                tweetLineObj.setArguments(tabArguments(response.body(), "tweetline"));
                termsConditionObj.setArguments(tabArguments(response.body(), "tc"));
                enquiryObj.setArguments(tabArguments(response.body(), "enquiry"));
                // The pager and tabs are built only on this success path, so if this request fails
                // or returns no body, the screen keeps its banner but shows no tabs.
                progressDialog.dismiss();
                loadViewPager();
                loadTabView();
                // Starts on Summary, position 0.
                mViewPager.setCurrentItem(0);
            }

            @Override
            public void onFailure(Call<GetSingleEventNew> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    private Bundle tabArguments(GetSingleEventNew event, String type) {
        // A copy, so the entries added below stay out of responseBundle and out of the other
        // sections' bundles.
        Bundle args = new Bundle(responseBundle);
        args.putSerializable("tabListResponseBundle", event);
        // The loop does not stop at a match, so the last tab of the given type wins. For example,
        // tab types about, agenda, speaker with type "speaker" give tabPosition 2. With no match,
        // the key is absent.
        for (int i = 0; i < event.getMessage().getTabData().size(); i++) {
            if (event.getMessage().getTabData().get(i).getType().equals(type)) {
                args.putInt("tabPosition", i);
            }
        }
        return args;
    }

    private void iAmAttending(String eventId) {
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        Call<GetIAmAttending> call = apiService.iamAttending("YOUR_GOOGLE_API_KEY",
                "YOUR_API_SECRET",
                mprefManager.getString(PrefConstants.USERID, ""), eventId,
                mprefManager.getString(PrefConstants.LATITUDE, ""),
                mprefManager.getString(PrefConstants.LONGITUDE, ""));

        call.enqueue(new Callback<GetIAmAttending>() {
            @Override
            public void onResponse(Call<GetIAmAttending> call, Response<GetIAmAttending> response) {
                // Dismissed before any check so that every reply, including an empty one, clears
                // the spinner.
                progressDialog.dismiss();
                GetIAmAttending obj = response.body();
                if (obj == null) {
                    Toast.makeText(BannerActivity.this, "Something went wrong, Please try again...", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A type of "1" shows the server's text and then asks for the attendance code,
                // while "0" only shows the text; any other type ends with just the dismissal.
                if (obj.getType().equals("1")) {

                    Toast.makeText(BannerActivity.this, "" + obj.getData(), Toast.LENGTH_SHORT).show();

                    // Generate OTP Dialog
                    Bundle arg = new Bundle();
                    arg.putString("eventId", EVENT_ID);

                    // Given this activity, which implements the dialog's listener interface, so
                    // onOTPSuccess below is what runs once the code is accepted.
                    AttendCodeDialog dialog = new AttendCodeDialog(BannerActivity.this);
                    dialog.setCancelable(true);
                    dialog.setArguments(arg);
                    dialog.show(getSupportFragmentManager(), "f");

                } else if (obj.getType().equals("0")) {
                    Toast.makeText(BannerActivity.this, "" + obj.getData(), Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<GetIAmAttending> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(BannerActivity.this, "Something went wrong, Please try again...", Toast.LENGTH_SHORT).show();
            }
        });


    }


    @Override
    public void onOTPRequested() {

    }

    @Override
    public void onOTPSuccess() {
        // GO TO HOMEPAGE
        Intent intent = new Intent(this, HomePage.class);
        // With CLEAR_TOP, if a HomePage is already in the task, the activities above it, this one
        // included, are finished and that HomePage receives the EXIT extra.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXIT", true);
        startActivity(intent);
    }
}
