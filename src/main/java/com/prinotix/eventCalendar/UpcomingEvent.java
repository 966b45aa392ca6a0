/*
 * Shows the user's upcoming calendar events and opens an event's detail screen on tap. It mirrors
 * PastEvent: on view creation it requests every calendar event for the stored user id, keeps only
 * message entry 0, and refills a list it shares with a PastEventAdapter. The fragment is the click
 * listener that reads each row's tagged event id.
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

public class UpcomingEvent extends Fragment implements View.OnClickListener {

    RecyclerView rv;
    ArrayList<EventDatas> eventList;
    /**
     * Uses PastEventAdapter because upcoming rows use the same layout and binding as past ones.
     */
    PastEventAdapter eventAdapter;
    PrefManager prefManager;
    LinearLayout emptyLayout,loadingLayout;
    public UpcomingEvent() { }

    /**
     * Must run before getAllCalendarEvents, because the callback relies on the views, list and
     * adapter set here, and the request needs prefManager.
     */
    private void initialise(View v){
        rv = v.findViewById(R.id.upcoming_event_rv);
        eventList = new ArrayList<>();
        // Sharing eventList by reference lets onResponse refill it and notify the adapter without
        // rebuilding it.
        eventAdapter = new PastEventAdapter(getContext(), eventList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(eventAdapter);
        prefManager = new PrefManager(getContext());
        loadingLayout = v.findViewById(R.id.upcoming_event_loader);
        emptyLayout = v.findViewById(R.id.upcoming_event_empty);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_upcoming_event, container, false);
        initialise(v);
        // The request starts on every view creation, so each return to this tab reloads from the
        // server.
        getAllCalendarEvents();
        return v;
    }



    // get all events; upcoming events are the first message entry
    private void getAllCalendarEvents(){
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);

        // The user id stored under PrefConstants.USERID is sent; "" is used when none is saved.
        Call<EventCalEntity> call = apiService.getAllCalendarEvents("YOUR_API_KEY",prefManager.getString(PrefConstants.USERID,""));
        call.enqueue(new Callback<EventCalEntity>() {
            @Override
            public void onResponse(Call<EventCalEntity> call, Response<EventCalEntity> response) {
                loadingLayout.setVisibility(View.GONE);
                // Entry 0 of the response messages holds upcoming events. Status "1" fills the
                // list; any other status, a missing entry or no body after an error status shows
                // the empty view.
                if(response.body() != null && response.body().getMessage().size() > 0 && response.body().getMessage().get(0).getStatus().equals("1")){
                    rv.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    // Clearing before addAll keeps a reload from duplicating rows.
                    eventList.clear();
                    eventList.addAll(response.body().getMessage().get(0).getData());
                    eventAdapter.notifyDataSetChanged();
                }else{
                    // The loader was already hidden at the top of onResponse, so this branch only
                    // swaps the list for the empty view.
                    rv.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }


            }
            @Override
            public void onFailure(Call<EventCalEntity> call, Throwable t) {
                loadingLayout.setVisibility(View.GONE);
                rv.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                // The toast needs a Context, so it is shown only while the fragment is still
                // attached to its activity.
                if (isAdded())
                    Toast.makeText(getContext(), "Something went wrong. Please try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only row taps are handled. The tag is the Bundle with key "eventId" set by
        // PastEventAdapter.
        if(v.getId() == R.id.event_cal_layout){
            Bundle m = (Bundle)v.getTag();
            String eventId = m.getString("eventId");
            Log.d("eventidxx", ""+eventId);
            Intent in =new Intent(getActivity(), PreEventDetails.class);
            Bundle responseBundle = new Bundle();
            responseBundle.putInt("tab_value", 0);
            // The string id must be a plain integer; for example, "42" is passed on as 42.
            responseBundle.putInt("event_id", Integer.parseInt(eventId));
            // "preveent" tells the detail screen the tap came from the upcoming list, whereas
            // PastEvent sends "pastevent".
            responseBundle.putString("source","preveent");
            in.putExtras(responseBundle);
            startActivity(in);
        }
    }
}
