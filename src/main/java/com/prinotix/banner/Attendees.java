/*
 * Shows the attendees of one event tab in a list and opens the people search from a floating
 * button. onCreateView first runs initialise, which reads the fragment arguments and wires an
 * empty list to the adapter and RecyclerView. It then runs getAttendeesDetails, which takes the
 * serialized event response from those arguments and turns each attendee of the chosen tab into an
 * AttendeesData row. It also copies the event id and timing into static fields, which every
 * instance shares and each load overwrites. The network callback methods have empty bodies, so all
 * data comes from the arguments.
 */
package com.prinotix.banner;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinotix.NetworkRequest.HttpConnectionCallBack;
import com.prinotix.R;
import com.prinotix.SearchPeople;
import com.prinotix.network_manager.entities.get_single_event_new.GetSingleEventNew;
import com.prinotix.utils.PrefManager;
import com.prinotix.views.AttendeesAdapter;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * A simple {@link Fragment} subclass.
 */
public class Attendees extends Fragment implements HttpConnectionCallBack, View.OnClickListener {

    /**
     * Static, so these values outlive this fragment and hold whatever the most recent
     * getAttendeesDetails call stored.
     */
    public static int EVENT_ID;
    public static long TIME_TO_END;
    public static long TIME_TO_START;
    public static long START_TIME_HOUR;
    public static long END_TIME_HOUR;
    public static long START_TIME_MIN;
    public static long END_TIME_MIN;

    long timetoStart, timetoEnd;
    Bundle responseBundle;
    RecyclerView rv;
    FloatingActionButton search;
    AttendeesAdapter attendeesAdapter;
    ArrayList<AttendeesData> attendeesList;
    GetSingleEventNew getSingleEventNew;
    PrefManager prefManager;


    public Attendees() {
        // Required empty public constructor
    }

    /**
     * Must run before getAttendeesDetails, which reads responseBundle and fills the attendeesList
     * and attendeesAdapter created here.
     */
    private void initialise(View v) {
        responseBundle = getArguments();
        getSingleEventNew=new GetSingleEventNew();
        rv = (RecyclerView) v.findViewById(R.id.attendee_rv);
        attendeesList = new ArrayList<>();
        // The adapter holds this same list object, so rows added to attendeesList later show up
        // after notifyDataSetChanged.
        attendeesAdapter = new AttendeesAdapter(attendeesList,getContext());
        prefManager = new PrefManager(getContext());
        search=(FloatingActionButton)v.findViewById(R.id.attendee_search);
        search.setOnClickListener(this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setLayoutManager(mLayoutManager);
        rv.setAdapter(attendeesAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_attendees, container, false);
        initialise(v);
        getAttendeesDetails();
        return v;
    }

    public void getAttendeesDetails(){
        // The arguments must carry a GetSingleEventNew under "tabListResponseBundle", or the
        // chained getMessage calls below cannot run.
        getSingleEventNew = (GetSingleEventNew) responseBundle.getSerializable("tabListResponseBundle");
        Log.d("atteneesPos","val :"+ getSingleEventNew.getMessage().getTabData().size());
        // Bundle.getInt returns 0 when the key is absent, so the first tab is used by default; the
        // value must be a valid index into getTabData.
        int position = responseBundle.getInt("tabPosition");
        EVENT_ID=getSingleEventNew.getMessage().getId();
        TIME_TO_START=getSingleEventNew.getMessage().getTimeData().getStartDate();
        TIME_TO_END=getSingleEventNew.getMessage().getTimeData().getEndDate();
        START_TIME_HOUR=getSingleEventNew.getMessage().getTimeData().getStartHour();
        START_TIME_MIN=getSingleEventNew.getMessage().getTimeData().getStartMinute();
        END_TIME_HOUR=getSingleEventNew.getMessage().getTimeData().getEndHour();
        END_TIME_MIN=getSingleEventNew.getMessage().getTimeData().getEndMinute();
        Log.d("attendz:", "position:"+position);
        // Each attendee of the chosen tab becomes one row, appended in response order after any
        // rows already in the list.
        for (int z = 0; z < getSingleEventNew.getMessage().getTabData().get(position).getData().size(); z++) {
            Log.d("attendz:","name:"+getSingleEventNew.getMessage().getTabData().get(position).getData().get(z).getFirstName() + " " + getSingleEventNew.getMessage().getTabData().get(position).getData().get(z).getLastName());
            Log.d("attendz:","userId:"+getSingleEventNew.getMessage().getTabData().get(position).getData().get(z).getUserId() + "");
            Log.d("attendz:","photoUrl:"+getSingleEventNew.getMessage().getTabData().get(position).getData().get(z).getPhotoUrl() + "");
            Log.d("attendz:","conncstatus:"+getSingleEventNew.getMessage().getTabData().get(position).getData().get(z).getConnectStatus());
            Log.d("attendz:","company:"+getSingleEventNew.getMessage().getTabData().get(position).getData().get(z).getCompany());
            Log.d("attendz:","desig:"+getSingleEventNew.getMessage().getTabData().get(position).getData().get(z).getDesignation());

            // Arguments follow the constructor's order: name, userId, photoUrl, connectStatus,
            // company, designation. For first name "Ana" and last name "Li" the name is "Ana Li",
            // and appending "" turns the user id into a String.
            AttendeesData attendeesData = new AttendeesData(getSingleEventNew.getMessage().getTabData().get(position).getData().get(z).getFirstName() + " " + getSingleEventNew.getMessage().getTabData().get(position).getData().get(z).getLastName(), getSingleEventNew.getMessage().getTabData().get(position).getData().get(z).getUserId() + "", getSingleEventNew.getMessage().getTabData().get(position).getData().get(z).getPhotoUrl(), getSingleEventNew.getMessage().getTabData().get(position).getData().get(z).getConnectStatus(),getSingleEventNew.getMessage().getTabData().get(position).getData().get(z).getCompany(),getSingleEventNew.getMessage().getTabData().get(position).getData().get(z).getDesignation());
            attendeesList.add(attendeesData);
        }
        // One full refresh after the loop, rather than a notification for each added row.
        attendeesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReqSend(int apiId) {

    }

    @Override
    public void onSuccess(int apiId, String responseString) throws JSONException {

    }

    @Override
    public void onError(int apiId, String error) {

    }

    @Override
    public void onClick(View v) {
    // Matches by reference, since the search button is the only view given this listener.
    if(v==search){
        Intent in=new Intent(getActivity(), SearchPeople.class);
        startActivity(in);
    }
    }
}
