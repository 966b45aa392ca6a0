/*
 * Shows one tab's event locations as filter choices, plus a favourites option and a remove-filter
 * option. The arguments bundle supplies the event ("agendaLocations") and the tab index
 * ("position"). initialise reads both, and addLocations turns each location string into a list
 * item. List rows and the two option views send their clicks to this dialog, which reports the
 * choice to the listener as a string and closes.
 */
package com.prinotix.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.prinotix.R;
import com.prinotix.adapter.AgendaFilterAdapter;
import com.prinotix.interfaces.FilterAgendaClickListener;
import com.prinotix.network_manager.entities.get_FIlterAgenda.GetFilterAgenda;
import com.prinotix.network_manager.entities.get_single_event_new.GetSingleEventNew;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class AgendaFilterDialog extends DialogFragment implements View.OnClickListener{
  public AgendaFilterDialog() {
  }

  Dialog d;
  RecyclerView rv;
  AgendaFilterAdapter agendaFilterAdapter;
  ArrayList<GetFilterAgenda> filterDatas;
  GetSingleEventNew getSingleEventNew;
  FilterAgendaClickListener filterAgendaClickListener;
  LinearLayout locationFilterLayout;
  LinearLayout click_favAgenda,removeFilter;
  int TAB_POSITION;
  /**
   * The listener is set here. The no-arg constructor, which the system uses to make the dialog
   * again, leaves it null, and initialise then takes the target fragment.
   */
  public AgendaFilterDialog(FilterAgendaClickListener filterAgendaClickListener) {
    this.filterAgendaClickListener= filterAgendaClickListener;
  }
  private void initialise(View v){
    if (filterAgendaClickListener == null) {
      filterAgendaClickListener = (FilterAgendaClickListener) getTargetFragment();
    }
    rv = (RecyclerView) v.findViewById(R.id.agenda_filter_rv);
    filterDatas = new ArrayList<>();
    // The adapter receives this dialog as its click listener, so row clicks arrive in onClick with
    // the id filter_click.
    agendaFilterAdapter = new AgendaFilterAdapter(filterDatas,getContext(),this);
    locationFilterLayout = v.findViewById(R.id.filterlocationLayout);
    click_favAgenda = v.findViewById(R.id.click_fav_agenda);
    removeFilter = v.findViewById(R.id.click_fav_removeAgenda);
    click_favAgenda.setOnClickListener(this);
    removeFilter.setOnClickListener(this);
    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
    rv.setItemAnimator(new DefaultItemAnimator());
    rv.setLayoutManager(mLayoutManager);
    rv.setAdapter(agendaFilterAdapter);
    // Arguments must be set before the dialog is shown, and a missing "position" reads as 0.
    Bundle b = getArguments();
    getSingleEventNew =(GetSingleEventNew) b.getSerializable("agendaLocations");
    TAB_POSITION = b.getInt("position");
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
    LayoutInflater i = getActivity().getLayoutInflater();
    View v = i.inflate(R.layout.fragment_place_near_by, null);
    initialise(v);
    addLocations();
    ab.setView(v);
    d = ab.create();
    return d;
  }

  // Fills the filter list with the locations of the selected tab
  private void addLocations(){
    // Clearing first means a second call does not duplicate the items.
    filterDatas.clear();
    // TAB_POSITION must be a valid index into the event's tab data.
    int locationSize = getSingleEventNew.getMessage().getTabData().get(TAB_POSITION).getLocations().size();
    // With no locations the whole location section is hidden and the list stays empty.
    if (locationSize >0){
      locationFilterLayout.setVisibility(View.VISIBLE);
      for (int i=0; i<locationSize; i++){
        GetFilterAgenda getFilterAgenda = new GetFilterAgenda();
        getFilterAgenda.setFilterName(getSingleEventNew.getMessage().getTabData().get(TAB_POSITION).getLocations().get(i));
        filterDatas.add(getFilterAgenda);
      }
      // One notify after every item is added refreshes the whole list at once.
      agendaFilterAdapter.notifyDataSetChanged();
    }else {
      locationFilterLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.filter_click) {
      // Each row's tag is a Bundle whose "locationName" holds the location picked.
      Bundle b = (Bundle) v.getTag();
      String selectedFilter = b.getString("locationName");
      filterAgendaClickListener.onFilterCLickedListener(selectedFilter);
      AgendaFilterDialog.this.dismiss();
    }else if (v == click_favAgenda){
      // The fixed strings "favAgenda" and "removeFilter" go through the same callback as location
      // names, and the listener tells them apart only by value.
      filterAgendaClickListener.onFilterCLickedListener("favAgenda");
      AgendaFilterDialog.this.dismiss();
    }else if (v == removeFilter){
      filterAgendaClickListener.onFilterCLickedListener("removeFilter");
      AgendaFilterDialog.this.dismiss();
    }
  }
}
