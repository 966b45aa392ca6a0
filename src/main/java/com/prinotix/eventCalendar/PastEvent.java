/*
 * Shows the user's past calendar events in a list and opens an event's detail screen when a row is
 * tapped. When its view is created, the fragment fetches every calendar event for the stored user
 * id and keeps only message entry 1. The fragment and PastEventAdapter share one ArrayList, so
 * refilling it and notifying the adapter redraws the rows. The fragment is the adapter's click
 * listener and reads the event id back from each row's tag.
 */
package com.prinotix.eventCalendar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prinotix.PreEvent.PreEventDetails;
import com.prinotix.R;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.eventCal.EventCalEntity;
import com.prinotix.network_manager.entities.eventCal.EventDatas;
import com.prinotix.utils.PrefManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnClickListener so the adapter can hand every row's click back to this fragment.
 */
public class PastEvent extends Fragment implements View.OnClickListener {

    RecyclerView rv;
    /**
     * The same list object is given to the adapter in initialise. Replacing this reference, rather
     * than changing its contents, would leave the adapter showing the old list.
     */
    ArrayList<EventDatas> eventList;
    PastEventAdapter eventAdapter;
    PrefManager prefManager;
    LinearLayout emptylayout,loadingLayout;
    public PastEvent() { }

    /**
     * Must run before getAllCalendarEvents, because the callback uses rv, the two layouts, the
     * list and the adapter, and the request needs prefManager for the user id.
     */
    private void initialise(View v){
        rv = v.findViewById(R.id.past_event_rv);
        eventList = new ArrayList<>();
        // Passing this as the listener routes row taps to onClick below.
        eventAdapter = new PastEventAdapter(getContext(), eventList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(eventAdapter);
        prefManager = new PrefManager(getContext());
        loadingLayout = v.findViewById(R.id.past_event_loader);
        emptylayout=v.findViewById(R.id.past_event_empty);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_past_event, container, false);
        initialise(v);
        // Runs each time the view is created, so returning to this fragment after its view was
        // destroyed issues a new request.
        getAllCalendarEvents();
        return v;
    }

    // get all events; past events are the second message entry
    private void getAllCalendarEvents(){
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        // The user id is read under PrefConstants.USERID; when nothing is stored, "" is sent.
        Call<EventCalEntity> call = apiService.getAllCalendarEvents("YOUR_API_KEY",prefManager.getString(PrefConstants.USERID,""));
        // enqueue runs the request off the main thread and delivers onResponse or onFailure
        // afterwards.
        call.enqueue(new Callback<EventCalEntity>() {
            @Override
            public void onResponse(Call<EventCalEntity> call, Response<EventCalEntity> response) {
                loadingLayout.setVisibility(View.GONE);
                // Entry 1 of the response messages holds past events, while UpcomingEvent reads
                // entry 0. Status "1" fills the list; any other status, a missing entry or no body
                // after an error status shows the empty view.
                if(response.body() != null && response.body().getMessage().size() > 1 && response.body().getMessage().get(1).getStatus().equals("1")){
                    emptylayout.setVisibility(View.GONE);
                    rv.setVisibility(View.VISIBLE);
                    // Clearing first keeps a repeat load from appending the same events twice.
                    eventList.clear();
                    eventList.addAll(response.body().getMessage().get(1).getData());
                    // The adapter holds this same list, so one notify is enough to rebind every
                    // row.
                    eventAdapter.notifyDataSetChanged();
                }else{
                    loadingLayout.setVisibility(View.GONE);
                    emptylayout.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                }

            }
            @Override
            public void onFailure(Call<EventCalEntity> call, Throwable t) {
                // On failure the loader gives way to the empty view, and a toast is shown.
                loadingLayout.setVisibility(View.GONE);
                emptylayout.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
                if (isAdded())
                    Toast.makeText(getContext(), "Something went wrong. Please try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only taps on a row's event_cal_layout are handled. Its tag is the Bundle that
        // PastEventAdapter attached in onBindViewHolder.
        if(v.getId() == R.id.event_cal_layout){
            Bundle m = (Bundle)v.getTag();
            String eventId = m.getString("eventId");
            Log.d("eventidxx", ""+eventId);
            Intent in =new Intent(getActivity(), PreEventDetails.class);
            Bundle responseBundle = new Bundle();
            responseBundle.putInt("tab_value", 0);
            // parseInt needs a plain decimal string; for example, an eventId of "42" is sent as
            // the int 42 under "event_id".
            responseBundle.putInt("event_id", Integer.parseInt(eventId));
            // "pastevent" marks this list as the caller. UpcomingEvent sends "preveent" under the
            // same key.
            responseBundle.putString("source","pastevent");
            in.putExtras(responseBundle);
            startActivity(in);
        }
    }
}
