/*
 * A fragment that shows nearby people in a two-column grid, filled first from rows cached in the
 * local database and then from paged server results fetched through Retrofit. A server response
 * for page 1 replaces both the list and the cache, and each later page is appended to them.
 * Further pages are requested by a scroll listener; swipe-to-refresh and the new-user button start
 * again from page 1. A broadcast receiver, registered between onResume and onPause, reveals the
 * new-user button for ten seconds. The static list, PAGE_NUMBER and LOADED_PREVIOUSDATA are shared
 * by the view setup, the scroll listener and the network callbacks.
 */
package com.prinotix.viewpager;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotix.Databases.Database;
import com.prinotix.R;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.chat_user.SendChat;
import com.prinotix.network_manager.entities.peopleAroundNew.PeopleAroundEntity;
import com.prinotix.network_manager.entities.peopleAroundNew.PeopleAroundNewDatas;
import com.prinotix.utils.PrefManager;
import com.prinotix.views.PeopleAroundAdapter;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's listener so the adapter can push text into the location label, and the
 * click listener so the fragment can handle the new-user button.
 */
public class PeopleAround extends Fragment implements View.OnClickListener, PeopleAroundAdapter.OnConnectTypeChangedListener {

    /**
     * Static, so every instance of this fragment shares one list. initaliseViews replaces it with
     * a new list and gives that list to the adapter, so every later clear or add must go through
     * this field to reach the grid.
     */
    public static ArrayList<PeopleAroundDatas> al_peopleAround;
    /**
     * TOTAL holds the count from the last page-1 response. LOADED counts rows added since the last
     * clear, on both the cached and the server path.
     */
    public static int TOTAL_ONLINE_USER_COUNT, LOADED_PEOPLE_USER_COUNT;
    public static int CLICK_POSITION = 0;
    public GridLayoutManager gm_peopleAround;
    public static int AUTO_REFRESH_FLAG = 0;
    public RecyclerView rv_peopleAround;
    SwipeRefreshLayout mSwipeRefreshLayout, mSwipeRefreshLayout2;
    /**
     * PAGE_NUMBER is the next page to request. It starts at 1, rises only after an accepted
     * response, and is set back to 1 by a refresh or by the button.
     */
    int PAGE_NUMBER, MAX_PAGE_NUMBER;
    /**
     * The scroll listener fetches only while both flags are true.
     */
    boolean HAS_MORE_DATA, LOADED_PREVIOUSDATA;
    /**
     * Grid metrics, refreshed on each downward scroll before the near-end test.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    LinearLayout load_more_loader;
    Database db;
    PeopleAroundAdapter ma_peopleAround;
    LinearLayout peopleLoading, peopleEmpty, newUserBtn, peopleCountLayout;
    FrameLayout peopleList, peoplearound_list;
    PrefManager mprefManager;
    TextView current_location, user_count;
    int count = 1;
    ArrayList<FbHandlerDatas> fbhandlerList;
    NotificationManager fb_manager;
    Cursor c;
    /**
     * Reads cached rows by fixed column index, so the indices must match the database table
     * layout. Because it clears the list first, calling it again replaces rows rather than
     * duplicating them. Concatenating with "" turns a null column into the text "null", and column
     * 20 must hold an integer string for Integer.valueOf.
     */
    public void getOfflineDatas(Cursor cursor) {
        c = cursor;
        LOADED_PEOPLE_USER_COUNT = 0;
        al_peopleAround.clear();
        if (c != null && c.getCount() > 0) {
            Log.d("insidexx", "res : yes");
            while (c.moveToNext()) {
                PeopleAroundDatas md = new PeopleAroundDatas();
                md.setPrivate("false");
                md.setUserId(""+c.getString(1));
                md.setCompany("" + c.getString(8));
                md.setName("" + c.getString(37));
                md.setDesignation("" + c.getString(14));
                md.setPhotoUrl("" + c.getString(15));
                md.setStatus("" + c.getString(18));
                md.setCardSent(Integer.valueOf(c.getString(20)));
                md.setGender(""+c.getString(25));
                md.setPrivate("" + c.getString(32));
                al_peopleAround.add(md);
                LOADED_PEOPLE_USER_COUNT++;
                ma_peopleAround.notifyDataSetChanged();
            }
        } else {
            Log.d("insidexx", "res : no");
        }
        db.close();
    }
    /**
     * Must run before any other method here, since they all use the views, the database and the
     * adapter set up here. It also resets the paging state to page 1 with more data expected.
     */
    public void initaliseViews(View v) {
        mprefManager = new PrefManager(getActivity());
        load_more_loader = (LinearLayout) v.findViewById(R.id.people_around_loadMorePeople);
        TOTAL_ONLINE_USER_COUNT = 0;
        LOADED_PEOPLE_USER_COUNT = 0;
        LOADED_PREVIOUSDATA = true;
        PAGE_NUMBER = 1;
        MAX_PAGE_NUMBER = 1;
        HAS_MORE_DATA = true;
        LOADED_PREVIOUSDATA = true;
        fbhandlerList = new ArrayList<>();
        peoplearound_list = (FrameLayout) v.findViewById(R.id.peoplearound_layout_peoplelist);
        current_location= (TextView) v.findViewById(R.id.current_locations);
        peopleList = (FrameLayout) v.findViewById(R.id.peoplearound_layout_peoplelist);
        peopleEmpty = (LinearLayout) v.findViewById(R.id.peoplearound_layout_empty);
        peopleLoading = (LinearLayout) v.findViewById(R.id.peoplearound_layout_loading);
        newUserBtn = (LinearLayout) v.findViewById(R.id.people_around_newuser_btn);
        peopleCountLayout = (LinearLayout) v.findViewById(R.id.people_around_location_enabled);
        user_count = (TextView) v.findViewById(R.id.peoplearound_user_count);
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout2 = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout2);
        db = new Database(getActivity());
        al_peopleAround = new ArrayList<>();
        ma_peopleAround = new PeopleAroundAdapter(getActivity(), al_peopleAround,this);
        // Two columns; the scroll listener reads its child count and positions.
        gm_peopleAround = new GridLayoutManager(getActivity(), 2);
        rv_peopleAround = (RecyclerView) v.findViewById(R.id.recyclerview1);
        rv_peopleAround.setLayoutManager(gm_peopleAround);
        rv_peopleAround.setItemAnimator(new DefaultItemAnimator());
        rv_peopleAround.setAdapter(ma_peopleAround);
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;
        v = inflater.inflate(R.layout.fragment_people_around, container, false);
        initaliseViews(v);
        // Cached rows are shown first. The page-1 request then finds a non-empty list and leaves
        // the loading panel hidden.
        getOfflineDatas(db.get_cache_peoples_nearby());
        getPeopleAroundDatas(PAGE_NUMBER);
        newUserBtn.setOnClickListener(this);
        // Both swipe layouts reset in the same way. Returning to page 1 makes the response clear
        // the list and the cache before refilling them.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                PAGE_NUMBER = 1;
                HAS_MORE_DATA = true;
                getPeopleAroundDatas(PAGE_NUMBER);
            }
        });
        mSwipeRefreshLayout2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                PAGE_NUMBER = 1;
                HAS_MORE_DATA = true;
                getPeopleAroundDatas(PAGE_NUMBER);
            }
        });
        setScrollingfabListener();
        return v;
    }
    /**
     * Gets its action in onResume, just before registration.
     */
    private IntentFilter inf = new IntentFilter();
    private BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Log.d("ACTIONB", "" + action);
            // Each broadcast shows the button and starts its own ten-second timer.
            if (action.equals("ACTION_NEW_USER")) {
                newUserBtn.setVisibility(View.VISIBLE);
                // Hide the new-user button again after ten seconds
                new CountDownTimer(10000, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }
                    public void onFinish() {
                        newUserBtn.setVisibility(View.GONE);
                    }
                }.start();
            }
        }
    };
    @Override
    public void onResume() {
        super.onResume();
        inf.addAction("ACTION_NEW_USER");
        // Registration here is paired with the unregister in onPause, so the receiver only updates
        // views while the fragment is resumed.
        getActivity().registerReceiver(br, inf);
    }
    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(br);
    }
    /**
     * Sends one page request asynchronously. Retrofit on Android delivers both callbacks on the
     * main thread, so they can touch views and the shared fields directly.
     */
    private void getPeopleAroundDatas(final int pageNumber) {
        // The full loading panel appears only for a first page with nothing yet shown.
        if (PAGE_NUMBER == 1 && al_peopleAround.size() == 0) {
            Log.d("insidexxx1", "res : yes");
            peopleLoading.setVisibility(View.VISIBLE);
            peopleList.setVisibility(View.GONE);
            peopleEmpty.setVisibility(View.GONE);
        }
        final RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        // The user id and coordinates come from preferences and are empty strings when unset. The
        // page number is passed as text.
        Call<PeopleAroundEntity> call = apiService.getPeopleAround("YOUR_API_KEY", mprefManager.getString(PrefConstants.USERID, ""), "" + pageNumber, mprefManager.getString(PrefConstants.LATITUDE, ""), mprefManager.getString(PrefConstants.LONGITUDE, ""),"27564");
        call.enqueue(new Callback<PeopleAroundEntity>() {
            @Override
            public void onResponse(Call<PeopleAroundEntity> call, Response<PeopleAroundEntity> response) {
                // A response for a page other than the one now awaited (a scroll page answered
                // after a reload set the field back to 1) is dropped. Every reset path sets the
                // field to 1 before calling, so a reload clears the old rows before adding new ones.
                if (pageNumber != PAGE_NUMBER) {
                    return;
                }
                // An error status has no body: handled like a network failure.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Page 1 replaces everything: it zeroes the row count, clears the list and the
                // cached rows, and stores the server total shown in the count label.
                if (PAGE_NUMBER == 1) {
                    Log.d("insidexxx2", "res : yes");
                    LOADED_PEOPLE_USER_COUNT = 0;
                    al_peopleAround.clear();
                    db.peopleAroundDeleteAll();
                    TOTAL_ONLINE_USER_COUNT = response.body().getCount();
                    user_count.setText(""+TOTAL_ONLINE_USER_COUNT);
                }

                // Rows are added only when the total from the last page-1 response is positive.
                // When the total is 0, the body's rows are skipped and the panel choice depends
                // only on whether any rows remain.
                if (TOTAL_ONLINE_USER_COUNT>0) {
                    peopleLoading.setVisibility(View.GONE);
                    peopleList.setVisibility(View.VISIBLE);
                    peopleEmpty.setVisibility(View.GONE);
                    for (int i = 0; i < response.body().getData().size(); i++) {
                        PeopleAroundNewDatas ob = response.body().getData().get(i);
                        PeopleAroundDatas md = new PeopleAroundDatas();
                        md.setUserId(ob.getUserId());
                        md.setType(ob.getType());
                        md.setCompany(ob.getCompany());
                        md.setName(ob.getName());
                        md.setDesignation(ob.getDesignation());
                        md.setPhotoUrl(ob.getPhotoUrl());
                        md.setStatus(ob.getStatus());
                        md.setCardSent(ob.getCardSent());
                        md.setPrivate(ob.getPrivate());
                        md.setGender(ob.getGender());
                        md.setProfileStrength(ob.getProfileStrength());
                        al_peopleAround.add(md);
                        LOADED_PEOPLE_USER_COUNT++;
                        // Each server row is also written to the cache so the next onCreateView
                        // can show it before the network answers. Several arguments are fixed
                        // literal strings, not values read from the row.
                        db.insert_to_cache(ob.getUserId(), "ob.getFbid()", ob.getCompany(), ob.getName(), ob.getDesignation(),
                                ob.getPhotoUrl(), ob.getStatus(), ob.getCardSent() + "", ob.getGender(),
                                "ob.getLinkedinPhotoUrl()", "fb", "ob.getDistance()",
                                "ob.getLinkedinId()", "ob.getLinkedinUrl()",
                                "ob.getInstaUsername()", "ob.getInstaUserid()", "ob.getBuisnessTags()",
                                "ob.getSkills()", "", ob.getPrivate());
                    }
                }
                    else {

                    if (al_peopleAround.size() == 0) {
                        peopleLoading.setVisibility(View.GONE);
                        peopleList.setVisibility(View.GONE);
                        peopleEmpty.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        peopleLoading.setVisibility(View.GONE);
                        peopleList.setVisibility(View.VISIBLE);
                        peopleEmpty.setVisibility(View.GONE);
                    }
                }

                ma_peopleAround.notifyDataSetChanged();
                // This flag is set back to true when a response or a failure arrives. While a page
                // is in flight the scroll listener will not request another.
                LOADED_PREVIOUSDATA = true;
                load_more_loader.setVisibility(View.GONE);
                // Moves to the next page only after an accepted response. For example, a page-1
                // response sets the field to 2, so the next scroll asks for page 2. The failure
                // path does not advance it, so a retry asks for the same page again.
                PAGE_NUMBER++;
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout2.setRefreshing(false);
            }
            @Override
            public void onFailure(Call<PeopleAroundEntity> call, Throwable t) {
                // Also reached from onResponse when the body is missing.
                Log.d("insidexxx5", "res : yes");
                Log.d("error", "res :" + t.getMessage());
                peopleLoading.setVisibility(View.GONE);
                // Rows already on screen are kept; the empty panel appears only when the list has
                // nothing.
                if (al_peopleAround.size() == 0) {
                    peopleEmpty.setVisibility(View.VISIBLE);
                }
                LOADED_PREVIOUSDATA = true;
                load_more_loader.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout2.setRefreshing(false);
                Toast.makeText(rv_peopleAround.getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Sends a check-in with the stored user id and coordinates. Both callbacks ignore the result.
     */
    private void checkinAPi() {
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        Call<SendChat> call = apiService.checkin("YOUR_API_KEY", mprefManager.getString(PrefConstants.USERID, ""), "45", mprefManager.getString(PrefConstants.LATITUDE, ""), mprefManager.getString(PrefConstants.LONGITUDE, ""), "1");
        call.enqueue(new Callback<SendChat>() {
            @Override
            public void onResponse(Call<SendChat> call, Response<SendChat> response) {
            }
            @Override
            public void onFailure(Call<SendChat> call, Throwable t) {
            }
        });
    }
    private void setScrollingfabListener() {
        rv_peopleAround.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward scrolls and horizontal-only movement never trigger a load.
                if (dy > 0) {
                    visibleItemCount = gm_peopleAround.getChildCount();
                    totalItemCount = gm_peopleAround.getItemCount();
                    pastVisiblesItems = gm_peopleAround.findFirstVisibleItemPosition();
                    // Load the next page when within five items of the end
                    if (LOADED_PREVIOUSDATA && HAS_MORE_DATA && ((visibleItemCount + pastVisiblesItems) + 5) >= totalItemCount) {
                        // The flag is cleared before the request so further scroll events cannot
                        // send a second request for the same page. Worked example: with 6 children
                        // visible, the first visible at position 10 and 20 items in all, 6 + 10 +
                        // 5 = 21 is at least 20, so page loading starts.
                        LOADED_PREVIOUSDATA = false;
                        load_more_loader.setVisibility(View.VISIBLE);
                        getPeopleAroundDatas(PAGE_NUMBER);
                    }
                }
            }
        });
    }
    @Override
    public void onClick(View view) {
        // Hides the button and reloads from page 1, the same reset the swipe layouts use.
        if (view == newUserBtn) {
            newUserBtn.setVisibility(View.GONE);
            PAGE_NUMBER = 1;
            HAS_MORE_DATA = true;
            getPeopleAroundDatas(PAGE_NUMBER);
        }
    }
    @Override
    public void onConnectTypeChanged(String connectType) {
        current_location.setText(connectType);
    }
}
