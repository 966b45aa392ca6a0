/*
 * Fetches one event's details and shows them as a banner, a title and time, a grid of tabs, a
 * rotating ad strip, and attend and booking buttons. onCreateView builds the views in initialise
 * and then requests the event, and a pull to refresh sends the same request again. The response
 * callback swaps the loading layout for the loaded one and saves the event's start and end dates
 * and hours to preferences. On status "1" it also fills the three-column tab grid and decides
 * which buttons show. A tapped tab opens a detail screen with its position and the whole response,
 * and the ad rotation runs on a Handler that onDestroyView clears.
 */
package com.prinotix.PreEvent;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotix.Browser.CustomBrowser;
import com.prinotix.R;
import com.prinotix.banner.AttendCodeDialog;
import com.prinotix.bookingTicket.PickAClass2;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.get_single_event_new.Ad;
import com.prinotix.network_manager.entities.get_single_event_new.GetSingleEventNew;
import com.prinotix.network_manager.entities.get_single_event_new.Message;
import com.prinotix.network_manager.entities.get_single_event_new.TabDatum;
import com.prinotix.utils.PrefManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreEventTabs extends Fragment implements View.OnClickListener, AttendCodeDialog.OnAttendOTPSuccessListener, SwipeRefreshLayout.OnRefreshListener {
    PrefManager prefManager;
    RecyclerView eventtabs_rv;
    /**
     * Public and static, so it outlives this fragment. initialise resets it to an empty object, a
     * successful response replaces it, and a tab tap sends whatever it holds at that moment.
     */
    public static GetSingleEventNew getSingleEventNew;
    ArrayList<TabDatum> tabList;
    PreEventTabAdapter preEventTabAdapter;
    GridLayoutManager gridLayoutManager;
    ProgressDialog progressDialog;
    SwipeRefreshLayout swipeRefreshLayout;
    ImageView bannerImage, bannerLogo, adSlider;
    TextView eventTitle, eventTime;
    String BANNER_IMAGE, BANNER_LOGO;
    List<String> tabSpan;
    NestedScrollView loadedLayout;
    LinearLayout loadingLayout;
    Button attendBtn,bookNowBtn;
    LinearLayout adLayout;
    /**
     * Created on the main thread in initialise; it runs the ad rotation and is emptied in
     * onDestroyView.
     */
    Handler handler;

    /**
     * Must run before getEventDetails, because the callback uses every view and the adapter made
     * here. The adapter shares tabList, so filling that list and calling notifyDataSetChanged is
     * what redraws the grid.
     */
    private void initialise(View v) {
        prefManager = new PrefManager(getContext());
        handler = new Handler();
        progressDialog = new ProgressDialog(getContext());
        getSingleEventNew = new GetSingleEventNew();
        tabSpan = new ArrayList<>();
        bannerImage = (ImageView) v.findViewById(R.id.preevent_banner);
        bannerLogo = (ImageView) v.findViewById(R.id.preevent_logo);
        adSlider = (ImageView) v.findViewById(R.id.preevent_adImageSLider);
        eventTitle = (TextView) v.findViewById(R.id.preevent_title);
        eventTime = (TextView) v.findViewById(R.id.preevent_time);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.tabLayout_swipeRefreshLayout);
        adLayout = (LinearLayout) v.findViewById(R.id.preevent_adSlider);
        attendBtn = (Button) v.findViewById(R.id.preevent_attendBtn);
        bookNowBtn = (Button) v.findViewById(R.id.preevent_booknow_btn);
        loadedLayout = (NestedScrollView) v.findViewById(R.id.tabLayout_loaded);
        loadingLayout = (LinearLayout) v.findViewById(R.id.tabLayout_loadingLayout);
        attendBtn.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);


        eventtabs_rv = (RecyclerView) v.findViewById(R.id.preevent_rv);
        tabList = new ArrayList<>();
        // The fragment is handed to the adapter; tab cell clicks that reach onClick are recognised
        // there by the tabLayout_layout id.
        preEventTabAdapter = new PreEventTabAdapter(getContext(), tabList, this);
        // Three columns. With nested scrolling turned off on the next line, the grid scrolls with
        // the surrounding NestedScrollView rather than on its own.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        eventtabs_rv.setNestedScrollingEnabled(false);
        eventtabs_rv.setLayoutManager(gridLayoutManager);
        eventtabs_rv.setItemAnimator(new DefaultItemAnimator());
        eventtabs_rv.setAdapter(preEventTabAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pre_event_tabs, container, false);
        initialise(v);
        // The event id is a fixed literal, and onRefresh, the booking button and both dialogs use
        // the same value.
        getEventDetails("27564");
        return v;
    }

    private void getEventDetails(String eventId) {
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        // User id, latitude and longitude come from preferences and are sent as empty text when
        // unset; the final "1" is sent as is.
        Call<GetSingleEventNew> call = apiService.getSingleeventNew("YOUR_API_KEY", prefManager.getString(PrefConstants.USERID, ""), eventId, prefManager.getString(PrefConstants.LATITUDE, ""), prefManager.getString(PrefConstants.LONGITUDE, ""), "1");
        call.enqueue(new Callback<GetSingleEventNew>() {
            @Override
            public void onResponse(Call<GetSingleEventNew> call, Response<GetSingleEventNew> response) {
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                // An error status leaves no body, and a failure may come without message or time
                // data: each stops the loader and says so, as a failed request does. An answer that
                // arrives after the screen was left ends here too, whose ads would then rotate for ever.
                if (!isAdded() || response.body() == null || response.body().getMessage() == null || response.body().getMessage().getTimeData() == null) {
                    loadingLayout.setVisibility(View.GONE);
                    if (isAdded())
                        Toast.makeText(getContext(), "Something went wrong, Please try again...", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.d("error", "value:" + response.body().getMessage());
                // Cleared on each answer that passes the guard, so a refresh replaces the tabs
                // rather than appending to them; only status "1" refills the list below.
                tabList.clear();
                loadingLayout.setVisibility(View.GONE);
                loadedLayout.setVisibility(View.VISIBLE);
                // Saved before the status check, so all four values are stored even when status is
                // not "1". String concatenation turns a null field into the text "null".
                prefManager.setString(PrefConstants.DATE_TO_START, "" + response.body().getMessage().getTimeData().getStartDate());
                prefManager.setString(PrefConstants.DATE_TO_END, "" + response.body().getMessage().getTimeData().getEndDate());
                prefManager.setString(PrefConstants.START_HOUR, "" + response.body().getMessage().getTimeData().getStartHour());
                prefManager.setString(PrefConstants.END_HOUR, "" + response.body().getMessage().getTimeData().getEndHour());


                if (response.body().getStatus().equals("1")) {
                    getSingleEventNew = response.body();
                    Log.d("error", "value: Success");
                    final Message message = response.body().getMessage();
                    String spanString = message.getPositions();
                    // Splits on commas with any spaces around them, so "1, 2 ,3" gives ["1", "2",
                    // "3"]. The result is a fixed-size list that cannot be added to.
                    tabSpan = Arrays.asList(spanString.split("\\s*,\\s*"));
                    tabList.addAll(message.getTabData());
                    preEventTabAdapter.notifyDataSetChanged();
                    eventTitle.setText(message.getTitle());
                    eventTime.setText(message.getStartTime() + " | " + message.getEventStarts());
                    BANNER_IMAGE = message.getImageUrl();
                    BANNER_LOGO = message.getEventLogo();
                    Picasso.with(getContext()).load(message.getImageUrl()).fit().into(bannerImage);
                    Picasso.with(getContext()).load(message.getEventLogo()).into(bannerLogo);
                    // Only a non-empty list starts the slider, which relies on index 0 existing.
                    if (message.getAds().size() > 0) {
                        adLayout.setVisibility(View.VISIBLE);
                        setAdSlider(0, message.getAds());
                    } else {
                        adLayout.setVisibility(View.GONE);
                    }
                    // The attend button shows only when pre-networking is "1" and the user is not
                    // yet attending ("0"); every other combination hides it.
                    if (message.getPreNetworking().equals("1")) {
                        if (message.getIsattend().equals("0"))
                            attendBtn.setVisibility(View.VISIBLE);
                        else
                            attendBtn.setVisibility(View.GONE);
                    } else
                        attendBtn.setVisibility(View.GONE);

                    // The booking choice goes in order. In-app booking opens when chkdinTicket is
                    // "1"; otherwise a non-empty ticket URI opens in the in-app browser; otherwise
                    // the button is hidden.
                    if (message.getChkdinTicket().equals("1")) {
                        bookNowBtn.setVisibility(View.VISIBLE);
                        bookNowBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(getActivity(), PickAClass2.class);
                                Log.d("eventId", "27564");
                                in.putExtra("event_id", "27564");
                                startActivity(in);
                            }
                        });
                    } else if (!message.getTicketUri().equals("")) {
                        bookNowBtn.setVisibility(View.VISIBLE);
                        bookNowBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent ins = new Intent(getActivity(), CustomBrowser.class);
                                // The URI also serves as the page title.
                                ins.putExtra("title", message.getTicketUri());
                                ins.putExtra("url", message.getTicketUri());
                                startActivity(ins);
                            }
                        });
                    } else bookNowBtn.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<GetSingleEventNew> call, Throwable t) {
                Log.d("error", "value:" + t.getMessage());
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                // The first load's loader stops too; a pull tries again.
                loadingLayout.setVisibility(View.GONE);
                // isAdded guards the toast, since the answer may arrive after the fragment has
                // left its activity.
                if (isAdded())
                    Toast.makeText(getContext(), "Something went wrong, Please try again...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The attend dialog gets this fragment both as constructor argument and as target
        // fragment, and its id under "event_id".
        if (v == attendBtn) {
            AttendDialog frag = new AttendDialog(this);
            frag.setCancelable(true);
            Bundle args = new Bundle();
            args.putString("event_id", "27564");
            frag.setArguments(args);
            frag.setTargetFragment(this, 0);
            frag.show(getActivity().getSupportFragmentManager(), "f");
        } else if (v.getId() == R.id.tabLayout_layout) {
            // Tab cells carry a Bundle tag whose "position" is the tapped index. A view with this
            // id but a tag of another type would throw ClassCastException here.
            int position = ((Bundle) v.getTag()).getInt("position");
            Log.d("positiona", "value:" + position);
            Intent in = new Intent(getActivity(), PreEventDetails.class);
            in.putExtra("tabPosition", position);
            in.putExtra("eventId", "27564");
            // The whole stored response is sent. Before the first success it is the empty object
            // made in initialise.
            in.putExtra("tabDetails", getSingleEventNew);
            startActivity(in);
        }
    }

    // Shows one ad every 3 seconds, cycling back to the first after the last
    private void setAdSlider(final int count, final List<Ad> adsList) {
        // Each run loads the ad at count, points the strip's click at that ad's link, then
        // schedules the next index. With three ads the order is 0, 1, 2, 0, 1 and so on, each 3
        // seconds apart.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Spaces in the image address are escaped, so "my ad.png" is loaded as
                // "my%20ad.png".
                Picasso.with(getContext()).load(adsList.get(count).getSrc().replaceAll(" ", "%20")).fit().into(adSlider);
                final String url = "" + adsList.get(count).getUrl();
                adLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty link leaves the tap doing nothing.
                        if (!url.equals("")) {
                            Intent ins = new Intent(getActivity(), CustomBrowser.class);
                            ins.putExtra("title", url);
                            ins.putExtra("url", url);
                            startActivity(ins);
                        }
                    }
                });
                if (count == adsList.size() - 1)
                    setAdSlider(0, adsList);
                else
                    setAdSlider(count + 1, adsList);
            }
        };
        // Even the first ad appears only after this 3000 ms delay, not at once.
        handler.postDelayed(runnable, 3000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ads stop with the view; a new view fetches the event and starts them again.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onOTPSuccess() {
        // Only the button is hidden; the event is not fetched again, so isattend is checked anew
        // on the next refresh.
        Toast.makeText(getContext(), "You are now an Attendee", Toast.LENGTH_LONG).show();
        attendBtn.setVisibility(View.GONE);
    }

    @Override
    public void onOTPRequested() {
        Bundle bundle = new Bundle();
        // The id goes in under "eventId", while the attend dialog gets it under "event_id".
        bundle.putString("eventId", "27564");
        AttendCodeDialog frags = new AttendCodeDialog(this);
        // so that the dialog, when the system makes it again, still reports here
        frags.setTargetFragment(this, 0);
        frags.setCancelable(true);
        frags.setArguments(bundle);
        frags.show(getActivity().getSupportFragmentManager(), "f");
    }

    @Override
    public void onRefresh() {
        // Fetches the same event again; both callbacks stop the spinner whatever the outcome.
        getEventDetails("27564");
    }
}
