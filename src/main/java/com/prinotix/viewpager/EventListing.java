/*
 * Shows one tab's events in a vertical list, first from the local database and then from the
 * server's reply. onCreateView builds the views, loads the stored rows for EVENT_TITLE through
 * getOfflineEventDetails, and starts request 2002. The callbacks onReqSend, onSuccess and onError
 * branch on the request id; for 2002, getEventDetails picks the matching tab from the JSON,
 * rewrites that tab's stored rows and refills bannerDatas, the list the adapter draws from. A tap
 * on an item opens BannerActivity, or for a live event asks the user to confirm attendance and
 * sends request 9004, whose success broadcasts "ACTION_ONGOING".
 */
package com.prinotix.viewpager;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prinotix.Databases.Database;
import com.prinotix.NetworkRequest.HttpConnectionCallBack;
import com.prinotix.NetworkRequest.NetworkRequestManager;
import com.prinotix.NetworkRequest.NetworkRequestParam;
import com.prinotix.R;
import com.prinotix.banner.BannerActivity;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.CustomToast;
import com.prinotix.utils.PrefManager;
import com.prinotix.views.EventListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed as the click listener to EventListAdapter, so item taps arrive in onClick. Receives the
 * network callbacks for both request ids it sends, 2002 and 9004.
 */
public class EventListing extends Fragment implements HttpConnectionCallBack,View.OnClickListener {
/**
 * Tab name used both to pick stored rows and to pick the matching tab in the server reply. It
 * stays empty unless setEventTitle runs before onCreateView.
 */
String EVENT_TITLE= "";
    RecyclerView rv;
    /**
     * Holds the id and name of each event with islive "true" from the last matched server tab.
     * showAttendingDialog reads it by the index of the tapped row.
     */
    ArrayList<LiveEventParam> liveEventIds;
    TabLayout catagory_tab;
    EventListAdapter eventListAdapter;
    SwipeRefreshLayout refreshLayout;
    /**
     * The adapter is built over this one list, so every reload clears and refills it in place
     * instead of assigning a new list.
     */
    ArrayList<BannerDatas> bannerDatas;
    Cursor cursor;
    Database db;
    public String banner_response;
    ProgressDialog progressDialog;
    PrefManager mprefManager;
    CustomToast customToast;
    /**
     * loader is shown while the first request runs with nothing listed, and load_finish once a
     * reply or error arrives.
     */
    LinearLayout loader,load_finish;

    public EventListing() {
    }

    // Fills the list from the locally stored events, reading columns by index
    public void getOfflineEventDetails(Cursor cursor1){
        cursor = cursor1;
        // Clearing first keeps a second call from duplicating rows.
        bannerDatas.clear();
        if(cursor!=null){
            while(cursor.moveToNext()){

                // Each index equals the 1-based position of the same value among
                // insertEventDetails' arguments in getEventDetails. For example, venue_name is
                // argument 2 and is read from column 2, and islive is argument 18 and is read from
                // column 18. Position 17, the tab name, is not read, and event_number is not set
                // here.
                BannerDatas bdata = new BannerDatas();
                bdata.setEvent_id(cursor.getString(1));
                bdata.setEvent_name(cursor.getString(3));
                bdata.setEvent_venue(cursor.getString(2));
                bdata.setEvent_summary(cursor.getString(10));
                bdata.setCity_name(cursor.getString(9));
                bdata.setEvent_date(cursor.getString(8));
                bdata.setImage_url(cursor.getString(4));
                bdata.setEvent_location(cursor.getString(14));
                bdata.setLocationId(cursor.getString(5));
                bdata.setGeo_lan(cursor.getString(6));
                bdata.setGeo_lon(cursor.getString(7));
                bdata.setChkdinTicket(cursor.getString(15));
                bdata.setTicket_uri(cursor.getString(16));
                bdata.setMinAmount(cursor.getString(12));
                bdata.setEventOffer(cursor.getString(13));
                bdata.setCurrency(cursor.getString(11));
                bdata.setIsLive(cursor.getString(18));
                bdata.setIsAttend(cursor.getString(19));
                bdata.setIsRegister(cursor.getString(20));
                bannerDatas.add(bdata);
                eventListAdapter.notifyDataSetChanged();
            }
        }
        // Runs even when the cursor was null, after all rows have been copied.
        db.close();
    }


    /**
     * Creates the database helper, bannerDatas and the adapter, so it must run before
     * getOfflineEventDetails, which uses all three.
     */
    private void initialise(View v) {
        mprefManager = new PrefManager(getActivity());
        db = new Database(getActivity());
        liveEventIds = new ArrayList<>();
        liveEventIds.clear();
        customToast = new CustomToast(getContext(),getActivity());
        progressDialog = new ProgressDialog(getContext());
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.event_listing_refreshlayout);
        loader = (LinearLayout) v.findViewById(R.id.timeline_event_loader);
        load_finish = (LinearLayout) v.findViewById(R.id.timeline_event_load_finish);
        bannerDatas = new ArrayList<>();
        rv = (RecyclerView) v.findViewById(R.id.banner_recyclerview);
        // Passing this fragment makes it the listener for the buttons the adapter binds.
        eventListAdapter = new EventListAdapter(bannerDatas,getContext(),this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(eventListAdapter);
    }

    /**
     * Takes effect only if called before onCreateView, which reads the title for the stored-row
     * lookup and again when a reply is parsed.
     */
    public void setEventTitle(String title){
        EVENT_TITLE = title;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_event_listing, container, false);
        initialise(v);

        // Loading stored rows first lets the list show events before the network reply arrives.
        getOfflineEventDetails(db.getAllEvent(EVENT_TITLE));



        // Missing preferences are sent as empty strings.
        getEvents(mprefManager.getString(PrefConstants.USERID,""),
                mprefManager.getString(PrefConstants.LATITUDE,""),
                mprefManager.getString(PrefConstants.LONGITUDE,""));


        setRefreshLayout();
        return v;
    }

    private void setRefreshLayout() {
        // Pull-to-refresh repeats the same request. The spinner is stopped in getEventDetails once
        // an event is added, or in onError.
        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getEvents(mprefManager.getString(PrefConstants.USERID,""),
                                mprefManager.getString(PrefConstants.LATITUDE,""),mprefManager.getString(PrefConstants.LONGITUDE,""));
                    }
                }
        );

    }

    @Override
    public void onReqSend(int api_id) {
        // The loader appears only when nothing is listed, so stored events stay visible during a
        // refresh.
        if (api_id==2002) {
            if(bannerDatas.size()==0) {
                loader.setVisibility(View.VISIBLE);
                load_finish.setVisibility(View.GONE);

            }
        }else if(api_id == 9004){
            // The attend request shows a blocking progress dialog, which both onSuccess and
            // onError dismiss.
            progressDialog.setMessage("Please wait");
            progressDialog.show();
        }
    }

    @Override
    public void onSuccess(int api_id, String result) {
        if (api_id==2002){
            // Concatenating with "" always passes a String object. A null title set through
            // setEventTitle arrives as "null".
            getEventDetails(result, EVENT_TITLE+"");

        } else if (api_id == 9004) {
            progressDialog.dismiss();
            Intent sendOnGoingRequest = new Intent();
            // The broadcast carries only the action and no extras.
            sendOnGoingRequest.setAction("ACTION_ONGOING");
            getActivity().sendBroadcast(sendOnGoingRequest);
            customToast.ShowToast("You are now an Attendee",Toast.LENGTH_SHORT);
        }
    }

    /**
     * Both request ids end with the same toast. For 2002 the loader is hidden and the
     * pull-to-refresh spinner stopped.
     */
    @Override
    public void onError(int api_id, String error) {
        if (api_id==2002) {
            loader.setVisibility(View.GONE);
            load_finish.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshing(false);
        } else if (api_id == 9004) {
            progressDialog.dismiss();
        }
        customToast.ShowToast("Something went wrong, Please try again...",Toast.LENGTH_SHORT);
    }

    /**
     * Id 2002 routes the reply to the list branches of the callbacks. The MORE_EVENTS preference
     * defaults to "0".
     */
    private void getEvents(String userId,String lat,String lon) {
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(2002, this);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();
        HashMap<String, String> reqParam = networkRequestParam.getAllEventsNew(userId,lat,lon,
                mprefManager.getString(PrefConstants.MORE_EVENTS,"0"));
        networkRequestManager.sendRequest("https://events.example/dev/api/bio/getalleventsnew?", reqParam);

    }

    /**
     * Id 9004 routes the reply to the attend branches. The event id comes from the tapped item or
     * the live-events dialog.
     */
    private void attendingEvent(String userId,String event_id){
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(9004, this);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();
        HashMap<String, String> reqParam = networkRequestParam.attendingEvent(userId,event_id);
        networkRequestManager.sendRequest("https://events.example/dev/api/bio/iamattending?", reqParam);
    }


    /**
     * Walks every tab in "data" and rebuilds the list and cache only for the tab whose tab_title
     * equals title once both are lower-cased and trimmed. For example, title " Music " matches
     * "music". If no tab matches, the list and cache keep their old contents. A JSONException
     * stops the walk at that point, and events already added stay in both the list and the cache.
     */
    public void getEventDetails(String result, String title) {


        try {
            JSONObject jsonObject = new JSONObject(result);

            if (jsonObject.has("data")) {
                JSONArray data_object = jsonObject.getJSONArray("data");

                for(int event_number = 0; event_number<data_object.length();event_number++){
                    JSONObject tabObject = data_object.getJSONObject(event_number);
                    String tab_name = tabObject.getString("tab_title");
                    Log.d("tabxxxxx","xx:"+(title));

                    // An empty title is replaced by the name of the tab currently selected in
                    // TimeLine's child pager. Because title is reassigned, the later tabs are
                    // compared against that name.
                    if(title.equals("")||title.equals(null)){
                        Log.d("tabxxxxx","xxTab:"+TimeLine.mChildViewPager.getCurrentItem());
                        Log.d("tabxxxxx","xxTabName:"+TimeLine.al_tabNames.get(TimeLine.mChildViewPager.getCurrentItem()));
                        title = TimeLine.al_tabNames.get(TimeLine.mChildViewPager.getCurrentItem());

                    }
                    if (tab_name.toLowerCase().trim().equals(title.toLowerCase().trim())){
                        JSONArray data_exactarray = tabObject.getJSONArray("tab_data");
                        // The list, the live ids and this tab's stored rows are all cleared before
                        // refilling, so events the server dropped disappear.
                        bannerDatas.clear();
                        liveEventIds.clear();
                        db.clearEvents(tab_name);

                        for (int sub_number = 0; sub_number < data_exactarray.length(); sub_number++) {
                            JSONObject dataObject = data_exactarray.getJSONObject(sub_number);
                            String event_id = dataObject.getString("id");
                            String title_event = dataObject.getString("title");
                            String isLive = dataObject.getString("islive");
                            // Only the exact string "true" marks an event as live.
                            if(isLive.equals("true")){
                                LiveEventParam liveEventParam = new LiveEventParam();
                                liveEventParam.setEventId(event_id);
                                liveEventParam.setEventName(title_event);
                                liveEventIds.add(liveEventParam);
                            }
                            String isRegister = dataObject.getString("isregistered");
                            String isAttend = dataObject.getString("isattend");
                            String event_location = dataObject.getString("venue_name");
                            String event_image = dataObject.getString("image_url");
                            String location_id = dataObject.getString("location_id");
                            String event_lat = dataObject.getString("geo_latitude");
                            String event_long = dataObject.getString("geo_longitude");
                            String event_date = dataObject.getString("event_starts");
                            String city_name = dataObject.getString("city");
                            String event_summary = dataObject.getString("content");
                            String currency = dataObject.getString("currency");

                            // Only the minimum amount and the offer are optional and default to
                            // "". Every other key read with getString throws when absent, which
                            // ends the parse.
                            String eventAmount = "";
                            String eventOffer = "";
                            if (dataObject.has("event_min_amount")){
                                eventAmount = dataObject.getString("event_min_amount");
                            }
                            if (dataObject.has("event_offer")){
                                eventOffer = dataObject.getString("event_offer");
                            }

                            String event_venue = dataObject.getString("location");
                            String chkdin_ticket = dataObject.getString("chkdin_ticket");

                            String ticket_url = dataObject.getString("ticket_uri");
                            BannerDatas bdata = new BannerDatas();
                            bdata.setEvent_id(event_id);
                            bdata.setIsLive(isLive);
                            bdata.setIsAttend(isAttend);
                            bdata.setIsRegister(isRegister);
                            bdata.setEvent_name(title_event);
                            // The names cross over: "venue_name" is stored as venue and "location"
                            // as location, in the same pairing insertEventDetails receives.
                            bdata.setEvent_venue(event_location);
                            bdata.setEvent_summary(event_summary);
                            bdata.setCity_name(city_name);
                            bdata.setEvent_date(event_date);
                            bdata.setImage_url(event_image);
                            bdata.setEvent_location(event_venue);
                            // event_number is the index of the tab inside "data", not the event's
                            // position within the tab.
                            bdata.setEvent_number(event_number);
                            bdata.setLocationId(location_id);
                            bdata.setGeo_lan(event_lat);
                            bdata.setGeo_lon(event_long);
                            bdata.setChkdinTicket(chkdin_ticket);
                            bdata.setTicket_uri(ticket_url);
                            bdata.setMinAmount(eventAmount);
                            bdata.setEventOffer(eventOffer);
                            bdata.setCurrency(currency);

                            // The row is saved with tab_name as the server spells it, not with the
                            // trimmed or lower-cased title.
                            db.insertEventDetails(event_id,event_location,title_event,event_image,location_id,event_lat,event_long,event_date,city_name,event_summary,currency,eventAmount,eventOffer,event_venue,chkdin_ticket,ticket_url,tab_name,isLive,isAttend,isRegister);
                            bannerDatas.add(bdata);
                            // The spinner is stopped as soon as the first event is added.
                            refreshLayout.setRefreshing(false);
                            eventListAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // Runs whenever "data" is present, whether or not a tab matched.
                loader.setVisibility(View.GONE);
                load_finish.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(getActivity(), "Error Login", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both targets carry a Bundle in their view tag. Casting a tag of any other type throws
     * ClassCastException.
     */
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.timeline_booknow_btn){
            Bundle bundle = (Bundle)(v.getTag());
            String eventId = bundle.getString("eventId");
            // A live event's button reads "Attend": it asks before marking the user an attendee.
            if ("true".equals(bundle.getString("isLive"))) {
                setAttendDialog(eventId);
                return;
            }
            // A booking tap on an event that is not live opens the detail screen with only the
            // event id.
            Intent intent = new Intent(getActivity(), BannerActivity.class);
            intent.putExtra("event_id", eventId);
            startActivity(intent);
        }else if (v.getId()==R.id.timeline_image_layout){
            // A tap on the image also passes the item's "responseString" to the detail screen.
            Bundle bundle = (Bundle)(v.getTag());
            String eventId = bundle.getString("eventId");
            String responseString = bundle.getString("responseString");
            Intent intent = new Intent(getActivity(), BannerActivity.class);
            intent.putExtra("event_id", eventId);
            intent.putExtra("response_string", responseString);

            startActivity(intent);

        }
    }




    /**
     * The positive button sends the attend request with the stored user id. Cancel only closes the
     * dialog and sends nothing.
     */
    public void setAttendDialog(final String eventId) {

        AlertDialog.Builder builder =new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
        builder.setTitle("Are you Attending ?").setMessage("Are you Attending this Event")
                .setPositiveButton("I'm Attending", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        attendingEvent(mprefManager.getString(PrefConstants.USERID,""),eventId);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }
                ).show();

    }




    /**
     * Lists the names from liveEventIds in order, so the tapped index `which` selects the same
     * LiveEventParam. A second dialog confirms the choice before the attend request is sent. With
     * no live events the list is empty and only cancel acts.
     */
    private void showAttendingDialog() {

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(
                getActivity(), R.style.MyDialogTheme);
        builderSingle.setIcon(R.drawable.drawer_meetings);
        builderSingle.setTitle("Are you attending any of the below events ?");

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.dialog_list_layout);
        for (int i = 0; i < liveEventIds.size(); i++) {
            LiveEventParam obj = liveEventIds.get(i);
            arrayAdapter.add(obj.getEventName());
        }
        builderSingle.setNegativeButton("cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builderSingle.setAdapter(arrayAdapter,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LiveEventParam obj = liveEventIds.get(which);
                        final String strName = arrayAdapter.getItem(which);
                        final String eventId = obj.getEventId();
                        final String eventName = obj.getEventName();

                        // The inner dialog names the chosen event. Confirm sends request 9004 and
                        // Skip closes it without a request.
                        AlertDialog.Builder builderInner = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
                        builderInner.setMessage(eventName);
                        builderInner.setTitle("Confirm the Event");
                        builderInner.setPositiveButton("Confirm",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        attendingEvent(mprefManager.getString(PrefConstants.USERID,""),eventId);
                                        dialog.dismiss();
                                    }
                                });
                        builderInner.setNegativeButton("Skip",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialogInterface,
                                            int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                        builderInner.show();
                    }
                });
        builderSingle.show();
    }
    /**
     * Pairs an event id with its name for the live-events dialog. As a non-static inner class,
     * each instance holds a reference to the fragment.
     */
    public class LiveEventParam{
        String eventId;
        String eventName;

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public String getEventName() {
            return eventName;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }
    }
}
