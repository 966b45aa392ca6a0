/*
 * Shows one tab of an event's agenda as a horizontal strip of dates above a vertical list of that
 * date's sessions, both built from the serialized event response in the fragment arguments.
 * Tapping a date or picking a choice in the filter dialog rebuilds both lists in place. Two
 * filters exist: favourites keeps sessions whose isFav is "1", and location keeps sessions whose
 * location equals the chosen name. The favBoolean and LOCATION_FILTER fields carry the active
 * filter between calls and decide which rebuild path a date tap takes. initialise must run before
 * any rebuild, since it creates the lists and adapters that every later method fills.
 */
package com.prinotix.banner;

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

import com.prinotix.R;
import com.prinotix.fragments.AgendaFilterDialog;
import com.prinotix.interfaces.FilterAgendaClickListener;
import com.prinotix.network_manager.entities.get_single_event_new.AgendaDatum;
import com.prinotix.network_manager.entities.get_single_event_new.GetSingleEventNew;
import com.prinotix.network_manager.entities.get_single_event_new.TabDatum;

import java.util.ArrayList;

public class Agenta extends Fragment implements View.OnClickListener ,AgendaDateAdapter.OnAgendaDateSelectedListener, FilterAgendaClickListener{
    AgendaAdapter agendaAdapter;
    /**
     * The adapter holds these same list objects, so every method clears and refills them rather
     * than assigning new lists; assigning would leave the adapter drawing the old ones.
     */
    ArrayList<AgendaDatum> agendaList ,dayList;
    RecyclerView rv;
    Bundle responseBundle;
    GetSingleEventNew getSingleEventNew;
    ArrayList<TabDatum> tabList;
    FloatingActionButton favFab;
    RecyclerView agendaDateRv;
    AgendaDateAdapter agendaDateAdapter;
    ArrayList<AgendaDateData> agendaDateList;
    /**
     * Static, so the values are shared by every instance of this fragment and outlive it;
     * TAB_POSITION is rewritten from the arguments on every rebuild, and DATE_POSITION is reset to
     * 0 whenever a filter is chosen.
     */
    public static int TAB_POSITION;
    public static int DATE_POSITION;
    /**
     * When this holds a non-empty location name, a date tap goes through setLocationFilter instead
     * of getAgendaDetails.
     */
    String LOCATION_FILTER;
    /**
     * A boxed Boolean, so it must be set before getAgendaDetails unboxes it; initialise sets it to
     * false.
     */
    Boolean favBoolean;

    private void initialise(View v){
        getSingleEventNew = new GetSingleEventNew();
        tabList = new ArrayList<>();
        responseBundle = getArguments();
        favBoolean =false;
        DATE_POSITION = 0;
        LOCATION_FILTER = "";

        favFab = (FloatingActionButton) v.findViewById(R.id.agenda_fab);
        favFab.setOnClickListener(this);
        rv = (RecyclerView) v.findViewById(R.id.agenta_listView);
        agendaList = new ArrayList<>();
        dayList = new ArrayList<>();
        // The session adapter gets both the possibly narrowed list and the full day list.
        agendaAdapter = new AgendaAdapter(getContext(),agendaList,dayList);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setLayoutManager(mLayoutManager);
        rv.setAdapter(agendaAdapter);

        agendaDateRv = (RecyclerView) v.findViewById(R.id.agenda_dateRv);
        agendaDateList = new ArrayList<>();
        agendaDateAdapter = new AgendaDateAdapter(getContext(),agendaDateList,this);

        RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        agendaDateRv.setItemAnimator(new DefaultItemAnimator());
        agendaDateRv.setLayoutManager(layoutManager2);
        agendaDateRv.setAdapter(agendaDateAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.agenda_container,container,false);
        initialise(v);
        //getting agenta details
        getAgendaDetails(0);
        return v;
    }

    /**
     * Re-reads the event response and tab index from the arguments, rebuilds the date strip with
     * the given position selected, then loads that date's sessions. A tab with no dates shows no
     * sessions.
     */
    public void getAgendaDetails(int position){
        getSingleEventNew = (GetSingleEventNew) responseBundle.getSerializable("tabListResponseBundle");
        Log.d("atteneesPos","val :"+getSingleEventNew.getMessage().getTabData().size());
        TAB_POSITION = responseBundle.getInt("tabPosition");
        agendaDateList.clear();
        agendaList.clear();
        dayList.clear();
        // Builds one date entry per day in the tab and marks only the one at position as selected;
        // for a tab with three days and position 1, entries 0 and 2 are unselected and entry 1 is
        // selected.
        for(int i=0; i<getSingleEventNew.getMessage().getTabData().get(TAB_POSITION).getData().size(); i++){
            AgendaDateData agendaDateData = new AgendaDateData();
            agendaDateData.setTitle(getSingleEventNew.getMessage().getTabData().get(TAB_POSITION).getData().get(i).getTitle());
            if(i==position){
                agendaDateData.setSelected(true);
            }
            else{
                agendaDateData.setSelected(false);
            }
            agendaDateList.add(agendaDateData);
        }
        agendaDateAdapter.notifyDataSetChanged();

        if (position < agendaDateList.size()) {
            agendaList.addAll(getSingleEventNew.getMessage().getTabData().get(TAB_POSITION).getData().get(position).getData());
        }
        Log.d("agendasize:","value: "+agendaList.size());
        // Taken before any narrowing, so the favourites loop below walks every session of the day
        // by index.
        int totalAgenda = agendaList.size();
        // dayList keeps the unfiltered sessions for the day, while agendaList may be
        // narrowed below.
        dayList.addAll(agendaList);
        // With four sessions whose isFav values are "1", "0", "1" and "0", agendaList ends with
        // the first and third while dayList keeps all four. If position was past the last date,
        // totalAgenda is 0 and the loop does not run.
        if(favBoolean) {
            agendaList.clear();
            for(int j=0; j<totalAgenda; j++){
                if(getSingleEventNew.getMessage().getTabData().get(TAB_POSITION).getData().get(position).getData().get(j).getIsFav().equals("1")){
                    Log.d("agendasize","removed:"+getSingleEventNew.getMessage().getTabData().get(TAB_POSITION).getData().get(position).getData().get(j).getSpeakerName()+" ::: reason :"+getSingleEventNew.getMessage().getTabData().get(TAB_POSITION).getData().get(position).getData().get(j).getIsFav());
                    agendaList.add(getSingleEventNew.getMessage().getTabData().get(TAB_POSITION).getData().get(position).getData().get(j));
                }else{
                    Log.d("agendasize","not remov:"+getSingleEventNew.getMessage().getTabData().get(TAB_POSITION).getData().get(position).getData().get(j).getSpeakerName()+" ::: reason :"+getSingleEventNew.getMessage().getTabData().get(TAB_POSITION).getData().get(position).getData().get(j).getIsFav());
                }
            }
        }
        agendaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Passes the whole event response and the current tab index to the dialog, which reports
        // the choice back through onFilterCLickedListener.
        if(v==favFab){
            AgendaFilterDialog frag = new AgendaFilterDialog(this);
            // so that the dialog, when the system makes it again, still reports here
            frag.setTargetFragment(this, 0);
            frag.setCancelable(true);
            Bundle b = new Bundle();
            b.putSerializable("agendaLocations",getSingleEventNew);
            b.putInt("position",TAB_POSITION);
            frag.setArguments(b);
            frag.show(getActivity().getSupportFragmentManager(),"f");
        }
    }

    /**
     * Shows the chosen day's sessions unfiltered at once, then the loop marks the selection and
     * reapplies the active filter. Each filter call rebuilds agendaDateList with the same number
     * of entries and the same position selected, so the loop bound is unchanged.
     */
    @Override
    public void onAgendaDateSelected(int position) {
        DATE_POSITION = position;
        agendaList.clear();
        agendaList.addAll(getSingleEventNew.getMessage().getTabData().get(TAB_POSITION).getData().get(position).getData());
        agendaAdapter.notifyDataSetChanged();

        for(int i=0; i<agendaDateList.size(); i++){
            AgendaDateData agendaDateData = agendaDateList.get(i);
            if(i==position){
                agendaDateData.setSelected(true);
            }
            else{
                agendaDateData.setSelected(false);
            }
            // A favourites filter is kept here because getAgendaDetails reads favBoolean itself.
            if(LOCATION_FILTER.equals("")){
                getAgendaDetails(position);
            }else{
                setLocationFilter(position,LOCATION_FILTER);
            }

            agendaDateAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Every choice returns to the first date. "favAgenda" turns on the favourites filter,
     * "removeFilter" clears both filters, and any other string is taken as a location name.
     */
    @Override
    public void onFilterCLickedListener(String filterName) {
        DATE_POSITION = 0;
        if(filterName.equals("favAgenda")){
            favBoolean =true;
            getAgendaDetails(0);
            LOCATION_FILTER = "";
        }else if(filterName.equals("removeFilter")){
            favBoolean = false;
            getAgendaDetails(0);
            LOCATION_FILTER = "";
        }else{
            setLocationFilter(0,filterName);
            // Stored after the rebuild so that later date taps reapply this location; the
            // favourites flag is left as it was but is not used while a location is set.
            LOCATION_FILTER = filterName;
        }
    }

    /**
     * Repeats the rebuild of getAgendaDetails, but keeps only the day's sessions whose location
     * equals filterName exactly, by case-sensitive String.equals. The favourites flag is not read
     * here.
     */
    public void setLocationFilter(int position,String filterName){
        getSingleEventNew = (GetSingleEventNew) responseBundle.getSerializable("tabListResponseBundle");
        Log.d("atteneesPos","val :"+getSingleEventNew.getMessage().getTabData().size());
        TAB_POSITION = responseBundle.getInt("tabPosition");
        agendaDateList.clear();
        agendaList.clear();
        dayList.clear();
        for(int i=0; i<getSingleEventNew.getMessage().getTabData().get(TAB_POSITION).getData().size(); i++){
            AgendaDateData agendaDateData = new AgendaDateData();
            agendaDateData.setTitle(getSingleEventNew.getMessage().getTabData().get(TAB_POSITION).getData().get(i).getTitle());
            if(i==position){
                agendaDateData.setSelected(true);
            }
            else{
                agendaDateData.setSelected(false);
            }
            agendaDateList.add(agendaDateData);
        }
        agendaDateAdapter.notifyDataSetChanged();

        if (position < agendaDateList.size()) {
            agendaList.addAll(getSingleEventNew.getMessage().getTabData().get(TAB_POSITION).getData().get(position).getData());
        }
        Log.d("agendasize:","value: "+agendaList.size());
        int totalAgenda = agendaList.size();
        dayList.addAll(agendaList);
        agendaList.clear();
        // With session locations "Hall A", "Hall B" and "Hall A" and the filter "Hall A",
        // agendaList keeps the first and third, and dayList keeps all three.
        for(int j=0; j<totalAgenda; j++){
            if(filterName.equals(getSingleEventNew.getMessage().getTabData().get(TAB_POSITION).getData().get(position).getData().get(j).getLocation())){
                Log.d("agendasize","removed:"+getSingleEventNew.getMessage().getTabData().get(TAB_POSITION).getData().get(position).getData().get(j).getSpeakerName()+" ::: reason :"+getSingleEventNew.getMessage().getTabData().get(TAB_POSITION).getData().get(position).getData().get(j).getIsFav());
                agendaList.add(getSingleEventNew.getMessage().getTabData().get(TAB_POSITION).getData().get(position).getData().get(j));
            }else{
                Log.d("agendasize","not remov:"+getSingleEventNew.getMessage().getTabData().get(TAB_POSITION).getData().get(position).getData().get(j).getSpeakerName()+" ::: reason :"+getSingleEventNew.getMessage().getTabData().get(TAB_POSITION).getData().get(position).getData().get(j).getIsFav());
            }
        }
        agendaAdapter.notifyDataSetChanged();

    }

}
