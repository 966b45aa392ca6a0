/*
 * Shows a fixed list of contacts in a RecyclerView, reusing the speaker data type and adapter.
 * Each time the view is created, initialise binds a fresh list and adapter, and then
 * getSpeakerDetails appends the hard-coded entries one at a time through addSpeakers.
 */
package com.prinotix.banner;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinotix.R;

import java.util.ArrayList;

public class Partners extends Fragment {
    RecyclerView rv;
    /**
     * This is the same list instance handed to the adapter, so appending to it and notifying the
     * adapter is how rows appear.
     */
    ArrayList<SpeakersDatas> al;
    SpeakersAdapter speakersAdapter;

    /**
     * Needs initialise to have run first, since it uses al and speakersAdapter directly.
     */
    public void addSpeakers(String photo_url, String speaker, String description) {
        SpeakersDatas speakersDatas = new SpeakersDatas();
        speakersDatas.setSpeakername(speaker);
        speakersDatas.setDescription(description);
        speakersDatas.setPhoto_url(photo_url);
        al.add(speakersDatas);
        // Triggers a full refresh for each item, so the 15 entries below cause 15 refreshes.
        speakersAdapter.notifyDataSetChanged();
    }

    private void initialise(View view) {
        rv = (RecyclerView) view.findViewById(R.id.speakers_listView);
        // A new list on each onCreateView keeps a recreated view from showing the entries twice.
        al = new ArrayList<>();
        speakersAdapter = new SpeakersAdapter(getContext(), al);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setLayoutManager(mLayoutManager);
        rv.setAdapter(speakersAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speakers, container, false);
        initialise(view);
        // Must follow initialise, because it fills the list that initialise creates.
        getSpeakerDetails();

        return view;

    }

    /**
     * Every entry has an empty photo URL. Calling this again on the same view appends a second
     * copy of all entries.
     */
    public void getSpeakerDetails() {
        addSpeakers("", "Organisor – KBITS, GOK", "Anil - 5550100001 \n Bina - 5550100002");
        addSpeakers("", "Event Partner – MM Activ", "Chetan - 5550100003");
        addSpeakers("", "Advisors - PWC", "Deepak Rao - 5550100004 \n Esha Menon - 5550100004");
        addSpeakers("", " Knowledge Partners -TIE", "Farhan - 5550100005 \n Gopal - 5550100006");
        addSpeakers("", "Knowledge Partners -Deshpande Foundation", "HK Joshi - 5550100007");
        addSpeakers("", "PR Agency -Arka Communications", "Indu - 5550100008 \n Jaya-5550100009");
        addSpeakers("", "Social Media – AxisVantage", "Kavya - 5550100010 ");
        addSpeakers("", "SheThePeople- Session Partner (Day 2 first half)", "Lalit Mehra - 55501 00011 \n Mira - 055501 00012 \n Neha Kapoor - 55501 00013 ");
        addSpeakers("", "CNBC – YoungTurks", "Omkar - 5550100014 ");
        addSpeakers("", "IT Infrastructure", "Pooja - 5550100015 ");
        addSpeakers("", "Venue Facility", "Ravi - 5550100016 ");
        addSpeakers("", "Coffee & Food", "Sam - 5550100017 ");
        addSpeakers("", "Registration", "Tarun - 5550100018 ");
        addSpeakers("", "Venue Branding", "Uday - 5550100019 ");
        addSpeakers("", "Ambulance/Medical Facility", "Sam - 5550100017 ");
    }

}
