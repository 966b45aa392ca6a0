/*
 * Builds its list from the event object passed in the arguments, with no network call. The tab
 * chosen by "tabPosition" supplies Datum entries, and each is copied into a SpeakersDatas as
 * title, about text and photo. The list and adapter are created in onCreateView before
 * getSpeakerDetails fills the list and notifies the adapter.
 */
package com.prinotix.banner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinotix.R;
import com.prinotix.network_manager.entities.get_single_event_new.Datum;
import com.prinotix.network_manager.entities.get_single_event_new.GetSingleEventNew;

import java.util.ArrayList;

/**
 * Speaker or partner tab: lists the entries of the tab at "tabPosition" of the event under
 * "tabListResponseBundle".
 */
public class Speakers extends Fragment {
    RecyclerView rv;
    /**
     * Shared with SpeakersAdapter by reference, so the entries added in getSpeakerDetails appear
     * once the adapter is notified.
     */
    ArrayList<SpeakersDatas> items;
    SpeakersAdapter speakersAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_speakers, container, false);
        rv = (RecyclerView) v.findViewById(R.id.speakers_listView);
        items = new ArrayList<>();
        speakersAdapter = new SpeakersAdapter(getContext(), items);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(speakersAdapter);
        getSpeakerDetails();
        return v;
    }

    public void getSpeakerDetails() {
        GetSingleEventNew getSingleEventNew = (GetSingleEventNew) getArguments().getSerializable("tabListResponseBundle");
        // getInt returns 0 when the key is absent, which selects the first tab. The position must
        // index an existing entry of the tab data list.
        int position = getArguments().getInt("tabPosition");
        for (Datum datum : getSingleEventNew.getMessage().getTabData().get(position).getData()) {
            SpeakersDatas speakersDatas = new SpeakersDatas();
            speakersDatas.setSpeakername(datum.getTitle());
            speakersDatas.setDescription(datum.getAbout());
            speakersDatas.setPhoto_url(datum.getPhoto());
            items.add(speakersDatas);
        }
        speakersAdapter.notifyDataSetChanged();
    }
}
