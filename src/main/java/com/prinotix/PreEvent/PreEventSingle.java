/*
 * Shows a single upcoming event. It requests the events list for the stored user and coordinates,
 * then fills a title, a date line, a banner image and a two-column grid of tab entries from the
 * first event found. onCreateView builds the views and the list before starting the request, and
 * the asynchronous callback later switches between the loading, loaded and empty layouts. Tapping
 * a grid item opens PreEventDetails with the tapped position and the event id saved from the
 * response. Static helpers check and request a runtime permission, and the permission result is
 * reported with a toast.
 */
package com.prinotix.PreEvent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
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

import com.prinotix.R;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.get_Events.Datum;
import com.prinotix.network_manager.entities.get_Events.GetEventsEntity;
import com.prinotix.network_manager.entities.get_Events.TabDatum;
import com.prinotix.utils.PrefManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreEventSingle extends Fragment implements View.OnClickListener {

    PrefManager prefManager;
    /**
     * Tab entries shown in the grid; the same list object is handed to the adapter, then cleared
     * and refilled on each successful response before the adapter is notified.
     */
    ArrayList<TabNamesData> al_tabNames;
    TabDatum tabDatum;
    PreEventRoundAdapter preEventRoundAdapter;
    RecyclerView iconRv;
    TextView event_title, dateTv;
    LinearLayout loadingLayout, loadFinishLayout, loadEmpty;
    /**
     * Of these, only location_url is assigned in this class, to a maps place address built from
     * the event location; the rest stay empty strings.
     */
    String location_url = "", fb_url = "", phone_no = "", email_id = "", ticket_url = "";
    String termsCondition;
    FrameLayout summaryBanner;
    /**
     * This is the only request code handled in onRequestPermissionsResult; results for other codes
     * are ignored.
     */
    private static final int PERMISSION_REQUEST_CODE_CONTACT = 1;
    /**
     * Id of the first tab datum of the first event, sent as event_id when a tab is tapped; it
     * stays 0 until a response with tab data arrives.
     */
    int EVENT_ID;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public PreEventSingle() {
        // Required empty public constructor
    }

    /**
     * Must run before getAllEvents, because the response callback writes into these views, the
     * list and the adapter. The grid uses two columns, so tab entries fill left to right in pairs.
     */
    private void initialiseView(View v) {
        prefManager = new PrefManager(getContext());
        al_tabNames = new ArrayList<>();
        preEventRoundAdapter = new PreEventRoundAdapter(getContext(), al_tabNames, this);
        event_title = (TextView) v.findViewById(R.id.summary2_title);
        summaryBanner = (FrameLayout) v.findViewById(R.id.summary2_banner_bg);
        iconRv = (RecyclerView) v.findViewById(R.id.pre_icon_rv);
        dateTv = (TextView) v.findViewById(R.id.summary2_date);
        loadingLayout = (LinearLayout) v.findViewById(R.id.ongoing_event_loading);
        loadFinishLayout = (LinearLayout) v.findViewById(R.id.ongoing_event_loaded);
        loadEmpty = (LinearLayout) v.findViewById(R.id.ongoing_event_empty);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        iconRv.setItemAnimator(new DefaultItemAnimator());
        iconRv.setLayoutManager(gridLayoutManager);
        iconRv.setAdapter(preEventRoundAdapter);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_summary2, container, false);
        initialiseView(v);
        // Missing preferences become empty strings for the user id and coordinates, while
        // MORE_EVENTS defaults to "0".
        getAllEvents(prefManager.getString(PrefConstants.USERID, ""), prefManager.getString(PrefConstants.LATITUDE, ""), prefManager.getString(PrefConstants.LONGITUDE, ""));
        return v;
    }

    private void getAllEvents(String user_id, String lat, String lng) {


        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        // enqueue runs the request off the main thread, and on Android Retrofit delivers the
        // callbacks back on it, so the callbacks may touch views directly.
        Call<GetEventsEntity> call = apiService.getEvents("sa6rw9er7twefc9a7dvcxcheckedin", user_id, lat, lng, prefManager.getString(PrefConstants.MORE_EVENTS, "0"));
        call.enqueue(new Callback<GetEventsEntity>() {
            @Override
            public void onResponse(Call<GetEventsEntity> call, Response<GetEventsEntity> response) {
                GetEventsEntity getEventsEntity = response.body();
                // tabDatum is only replaced when both the data list and its first tab list are
                // non-empty; otherwise it keeps its earlier value.
                if (getEventsEntity != null && getEventsEntity.getData().size() > 0 && getEventsEntity.getData().get(0).getTabData().size() > 0) {
                    tabDatum = response.body().getData().get(0).getTabData().get(0);
                }

                Log.d("eventresponse", "" + response.body());
                int position = 0, sub_position = 0;

                // Any non-empty data list shows the loaded layout, even when the first entry has
                // no tab data; in that case the list is cleared and the texts keep what they
                // showed before.
                if (getEventsEntity != null && getEventsEntity.getData().size() > 0) {
                    loadingLayout.setVisibility(View.GONE);
                    loadFinishLayout.setVisibility(View.VISIBLE);
                    loadEmpty.setVisibility(View.GONE);
                    al_tabNames.clear();
                    if (getEventsEntity.getData().get(position).getTabData().size() > 0) {

                        // position and sub_position are both 0 here, so every lookup below reads
                        // the first tab datum of the first event.
                        EVENT_ID = getEventsEntity.getData().get(position).getTabData().get(sub_position).getId();

                        event_title.setText(getEventsEntity.getData().get(position).getTabData().get(position).getTitle() + "");
                        // The date line is the start date, a space-bar-space separator and then
                        // the start time.
                        dateTv.setText(getEventsEntity.getData().get(position).getTabData().get(position).getEventStarts() +
                                " | " + getEventsEntity.getData().get(position).getTabData().get(position).getStartTime());

                        //SET TAB NAME
                        TabNamesData tabNamesData = new TabNamesData();
                        // About is always the first tab whenever tab data exists; the optional
                        // tabs below follow in a fixed order.
                        tabNamesData.setTabTitle("About");
                        tabNamesData.setTabName("about");
                        al_tabNames.add(tabNamesData);

                        //SET HEADER IMAGE
                        setBannerImage(getEventsEntity.getData().get(position).getTabData().get(position).getImageUrl());

                        String tweet_line = getEventsEntity.getData().get(position).getTabData().get(position).getTweetline() + "";

                        // Each content section adds a tab only when its data list has entries, and
                        // its label comes from the server title. Example: agenda with items, empty
                        // speakers, tabone and tabtwo, empty tweet line and terms, both flags 0
                        // and a location give the tabs About, the agenda title, Location.
                        if (getEventsEntity.getData().get(position).getTabData().get(position).getAgenda().getData().size() > 0) {
                            String agenda_tabname = getEventsEntity.getData().get(position).getTabData().get(position).getAgenda().getTitle();

                            TabNamesData tabNamesData1 = new TabNamesData();
                            tabNamesData1.setTabTitle(agenda_tabname);
                            tabNamesData1.setTabName("agenda");
                            al_tabNames.add(tabNamesData1);
                            Log.i("TABNAME", agenda_tabname);
                        }
                        if (getEventsEntity.getData().get(position).getTabData().get(position).getSpeakers().getData().size() > 0) {
                            String speaker_tabname = getEventsEntity.getData().get(position).getTabData().get(position).getSpeakers().getTitle();

                            TabNamesData tabNamesData1 = new TabNamesData();
                            tabNamesData1.setTabTitle(speaker_tabname);
                            tabNamesData1.setTabName("speaker");
                            al_tabNames.add(tabNamesData1);
                        }
                        if (getEventsEntity.getData().get(position).getTabData().get(position).getTabone().getData().size() > 0) {
                            String tabOne_tabname = getEventsEntity.getData().get(position).getTabData().get(position).getTabone().getTitle();

                            TabNamesData tabNamesData1 = new TabNamesData();
                            tabNamesData1.setTabTitle(tabOne_tabname);
                            tabNamesData1.setTabName("tabone");
                            al_tabNames.add(tabNamesData1);
                        }
                        if (getEventsEntity.getData().get(position).getTabData().get(position).getTabtwo().getData().size() > 0) {
                            String tabTwo_tabname = getEventsEntity.getData().get(position).getTabData().get(position).getTabtwo().getTitle();

                            TabNamesData tabNamesData1 = new TabNamesData();
                            tabNamesData1.setTabTitle(tabTwo_tabname);
                            tabNamesData1.setTabName("tabtwo");
                            al_tabNames.add(tabNamesData1);
                        }
                        // The tweet line and terms tabs use fixed labels and depend only on their
                        // text being non-empty.
                        if (!tweet_line.equals("")) {
                            TabNamesData tabNamesData1 = new TabNamesData();
                            tabNamesData1.setTabTitle("TweetLine");
                            tabNamesData1.setTabName("tweet");
                            al_tabNames.add(tabNamesData1);
                        }
                        // The terms text is kept in a field, so it outlives this callback.
                        termsCondition = getEventsEntity.getData().get(position).getTabData().get(position).getTermsAndConditions() + "";

                        if (!termsCondition.equals("")) {
                            TabNamesData tabNamesData1 = new TabNamesData();
                            tabNamesData1.setTabTitle("T&C");
                            tabNamesData1.setTabName("terms");
                            al_tabNames.add(tabNamesData1);
                        }

                        // Enquiry and attendees are flags; only the value 1 adds the tab.
                        if (getEventsEntity.getData().get(position).getTabData().get(position).getEnquiryStatus().equals(1)) {
                            TabNamesData tabNamesData1 = new TabNamesData();
                            tabNamesData1.setTabTitle("Enquiry");
                            tabNamesData1.setTabName("enquiry");
                            al_tabNames.add(tabNamesData1);
                        }
                        if (getEventsEntity.getData().get(position).getTabData().get(position).getAttendeeStatus().equals(1)) {
                            TabNamesData tabNamesData1 = new TabNamesData();
                            tabNamesData1.setTabTitle("Attendees");
                            tabNamesData1.setTabName("attendees");
                            al_tabNames.add(tabNamesData1);
                        }

                        //SET LOCATION URL
                        String location = getEventsEntity.getData().get(position).getTabData().get(position).getLocation();
                        // The Location tab is added last, after every other optional tab.
                        if (!location.equals("")) {
                            location_url = "https://www.google.com/maps/place/" + location;
                            TabNamesData tabNamesData1 = new TabNamesData();
                            tabNamesData1.setTabName("location");
                            tabNamesData1.setTabTitle("Location");
                            al_tabNames.add(tabNamesData1);
                        }

                        // The adapter is only notified inside this branch, after all tabs for the
                        // event have been added.
                        preEventRoundAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty data list, or no body after an error status, shows only the
                    // empty-state layout.
                    loadingLayout.setVisibility(View.GONE);
                    loadFinishLayout.setVisibility(View.GONE);
                    loadEmpty.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onFailure(Call<GetEventsEntity> call, Throwable t) {
                // Log error here since request failed; the empty-state layout replaces the loader
                Log.d("eventresponse error", "" + t);
                // A network or conversion failure shows the empty state, and the loading layout is
                // hidden as it is for a response.
                loadingLayout.setVisibility(View.GONE);
                loadEmpty.setVisibility(View.VISIBLE);
            }

        });

    }

    @Override
    public void onClick(View v) {

        //OPEN DETAILS FOR THE TAPPED TAB
        if (v.getId() == R.id.pre_event_layout) {

            // The tag is read as a Bundle; its "position" int, or 0 if the key is absent, becomes
            // tab_value for the details screen, alongside EVENT_ID.
            Bundle bundle = (Bundle) v.getTag();
            Intent in = new Intent(getActivity(), PreEventDetails.class);
            Bundle responseBundle = new Bundle();
            responseBundle.putInt("tab_value", bundle.getInt("position"));
            responseBundle.putInt("event_id", EVENT_ID);
            in.putExtras(responseBundle);
            startActivity(in);
        }
    }

    /**
     * Asks the system for strPermission with perCode only when no rationale should be shown; when
     * a rationale is expected, nothing happens.
     */
    public static void requestPermission(String strPermission, int perCode, Context _c, Activity _a) {

        if (ActivityCompat.shouldShowRequestPermissionRationale(_a, strPermission)) {

        } else {
            ActivityCompat.requestPermissions(_a, new String[]{strPermission}, perCode);
        }
    }

    /**
     * Returns true only when ContextCompat reports PERMISSION_GRANTED for the given context; any
     * other result gives false.
     */
    public static boolean checkPermission(String strPermission, Context _c, Activity _a) {
        int result = ContextCompat.checkSelfPermission(_c, strPermission);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_CONTACT:
                // An empty grantResults array, which the platform passes when the request is
                // interrupted, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), "Permission Granted. Try Now!", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "Permission Denied, You cannot access location data.", Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    private void setBannerImage(String image_uri) {

        // Picasso loads the image asynchronously and hands the decoded bitmap to this target,
        // which sets it as the banner background.
        Picasso.with(getActivity()).load(image_uri).into(new Target() {
            // setBackground exists from API 16, hence the annotation on the callback that calls
            // it.
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                summaryBanner.setBackground(new BitmapDrawable(bitmap));
            }

            // A failed load leaves the banner background unchanged, and nothing is shown while
            // loading either.
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        });
    }

}
