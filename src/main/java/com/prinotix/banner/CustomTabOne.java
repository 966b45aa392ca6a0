/*
 * Fills a vertical speaker list from the tabone section of an event response passed in the
 * fragment's arguments. onCreateView runs initialise, which reads the arguments and attaches a
 * SpeakersAdapter to a new empty list. getCustomEventDetails then takes the Message parcelable and
 * adds one SpeakersDatas per entry through addSpeakers. getEventDetails reads the same section
 * from a JSON string argument instead. Both loaders use responseBundle, items and speakersAdapter,
 * so they must run after initialise.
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
import android.widget.Toast;

import com.prinotix.R;
import com.prinotix.network_manager.entities.get_SingleEvent.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomTabOne extends Fragment {
    Bundle responseBundle;
    RecyclerView rv;
    ArrayList<SpeakersDatas> items;
    SpeakersAdapter speakersAdapter;

    /**
     * Takes photo first and description last; each call notifies the adapter, so n entries trigger
     * n full refreshes.
     */
    public void addSpeakers(String photo_url, String speaker, String description) {
        SpeakersDatas c = new SpeakersDatas();
        c.setSpeakername(speaker);
        c.setDescription(description);
        c.setPhoto_url(photo_url);
        items.add(c);
        speakersAdapter.notifyDataSetChanged();
    }

    private void initialise(View v) {
        // getArguments returns null when none were supplied, and getCustomEventDetails would then
        // throw on its first call to responseBundle.
        responseBundle = this.getArguments();
        rv = (RecyclerView) v.findViewById(R.id.speakers_listView);
        items = new ArrayList<SpeakersDatas>();
        speakersAdapter = new SpeakersAdapter(getContext(),items);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setLayoutManager(mLayoutManager);
        rv.setAdapter(speakersAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_speakers, container, false);
        initialise(v);
        getCustomEventDetails();
        return v;
    }
    /**
     * If "retroresponse" is absent, obj is null and the loop throws. Each element of tabone's data
     * is a Datum. The argument order makes title the speaker name and about the description.
     */
    public void getCustomEventDetails(){
        Message obj = responseBundle.getParcelable("retroresponse");
        for (int j = 0; j < obj.getTabone().getData().size(); j++) {
            addSpeakers(obj.getTabone().getData().get(j).getPhoto(), obj.getTabone().getData().get(j).getTitle(),obj.getTabone().getData().get(j).getAbout());
        }
    }
    public void getEventDetails() {
        try {
            JSONObject jsonObject = new JSONObject(responseBundle.getString("reponse_string"));
            if (jsonObject.has("message")) {
                JSONObject n;
                String speaker_title, speaker_photo,speaker_about;
                // getJSONObject and getJSONArray throw JSONException when a key is missing or of
                // another type, so a response without tabone or data ends in the catch with
                // nothing added.
                JSONArray m = jsonObject.getJSONObject("message").getJSONObject("tabone").getJSONArray("data");
                for (int j = 0; j < m.length(); j++) {
                    n = m.getJSONObject(j);
                    // A missing title, photo or about throws here; speakers added for earlier
                    // entries stay in the list.
                    speaker_title = n.getString("title");
                    speaker_photo = n.getString("photo");
                    speaker_about=n.getString("about");
                    addSpeakers(speaker_photo, speaker_title,speaker_about);
                }
            } else {
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
