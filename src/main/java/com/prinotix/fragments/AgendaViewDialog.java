/*
 * Shows the details of one agenda item, passed in the arguments as "speakerData": title, time,
 * location, an HTML description with clickable links, and a speaker list. The speaker section is
 * shown only when the item has speakers. All setup happens in initialise, which onCreateDialog
 * calls before it puts the view into the dialog.
 */
package com.prinotix.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.prinotix.R;
import com.prinotix.adapter.AgendaSpeakerSubAdapter;
import com.prinotix.network_manager.entities.get_single_event_new.AgendaDatum;
import com.prinotix.network_manager.entities.get_single_event_new.GetAgendaSpeaker;
import com.prinotix.utils.QuicksandFontBold;
import com.prinotix.utils.QuicksandFontRegular;

import java.util.ArrayList;

public class AgendaViewDialog extends DialogFragment implements View.OnClickListener {
  Dialog d;
  QuicksandFontBold title,date,location;
  QuicksandFontRegular desc;
  RecyclerView agendaSpeakerRv;
  ArrayList<GetAgendaSpeaker> speakerList;
  AgendaSpeakerSubAdapter agendaSpeakerSubAdapter;
  AgendaDatum agendaDatum;
  LinearLayout speakerLayout;
  public AgendaViewDialog() {
  }
  private void initialise(View v){
    title = v.findViewById(R.id.agenda_dialog_name);
    date = v.findViewById(R.id.agenda_dialog_date);
    location = v.findViewById(R.id.agenda_dialog_location);
    desc = v.findViewById(R.id.agenda_dialog_desc);
    // Makes links inside the HTML description respond to taps.
    desc.setMovementMethod(LinkMovementMethod.getInstance());
    speakerLayout = v.findViewById(R.id.agenda_speaker_layout);
    agendaSpeakerRv = v.findViewById(R.id.agenda_dialog_rv);
    speakerList = new ArrayList<>();
    agendaSpeakerSubAdapter= new AgendaSpeakerSubAdapter(getContext(),speakerList);
    // A vertical, non-reversed list of speakers.
    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
    agendaSpeakerRv.setItemAnimator(new DefaultItemAnimator());
    agendaSpeakerRv.setLayoutManager(mLayoutManager);
    agendaSpeakerRv.setAdapter(agendaSpeakerSubAdapter);

    // The arguments must hold a serialized AgendaDatum under "speakerData".
    agendaDatum =(AgendaDatum) this.getArguments().getSerializable("speakerData");
    // The title view shows the item's speaker-name field.
    title.setText(agendaDatum.getSpeakerName());
    date.setText(agendaDatum.getAgendaTime());
    location.setText(agendaDatum.getLocation());
    // Html.fromHtml turns the markup into styled text, so "<b>Intro</b>" shows in bold.
    desc.setText(Html.fromHtml(agendaDatum.getAboutAgenda()));
    if (agendaDatum.getSpeaker().size()>0){
      // speakerList was handed to the adapter, so it is filled here and then the adapter is
      // notified.
      speakerList.addAll(agendaDatum.getSpeaker());
      agendaSpeakerSubAdapter.notifyDataSetChanged();
      speakerLayout.setVisibility(View.VISIBLE);
    }else {
      // An item with no speakers hides the whole speaker section.
      speakerLayout.setVisibility(View.GONE);
    }
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
    LayoutInflater i = getActivity().getLayoutInflater();
    // Inflated with a null parent because the AlertDialog supplies the container.
    View v = i.inflate(R.layout.fragment_agenda_view_dialog, null);
    initialise(v);
    ab.setView(v);
    d=ab.create();
    return d;
  }

  /**
   * Nothing in this dialog registers this listener, so clicks do nothing here.
   */
  @Override
  public void onClick(View v) {

  }
}
