/*
 * Reads the event passed as a serialized argument and shows its venue name and location text. It
 * builds a map URL by appending the raw location text to a fixed place prefix. The map button
 * opens that URL in the CustomBrowser activity with the title "Location".
 */
package com.prinotix.banner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prinotix.Browser.CustomBrowser;
import com.prinotix.R;
import com.prinotix.network_manager.entities.get_single_event_new.GetSingleEventNew;
import com.prinotix.network_manager.entities.get_single_event_new.Message;

/**
 * Venue tab: the venue's name and address of the event under "tabListResponseBundle", and a button
 * that opens the address on the map page, as Summary builds it.
 */
public class LocationEvent extends Fragment implements View.OnClickListener {
    Button mapBtn;
    String location_url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_location_event, container, false);
        // The arguments must hold this serialized event before the view is created, because the
        // cast and getMessage run on whatever is stored under the key.
        Message message = ((GetSingleEventNew) getArguments().getSerializable("tabListResponseBundle")).getMessage();
        ((TextView) v.findViewById(R.id.location_venue)).setText(message.getVenueName());
        ((TextView) v.findViewById(R.id.location_address)).setText(message.getLocation());
        // Kept in a field so that onClick can use it later. The location text is appended exactly
        // as received.
        location_url = "https://www.google.com/maps/place/" + message.getLocation();
        mapBtn = (Button) v.findViewById(R.id.location_mapBtn);
        mapBtn.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        if (v == mapBtn) {
            Intent in = new Intent(getActivity(), CustomBrowser.class);
            in.putExtra("title", "Location");
            in.putExtra("url", location_url);
            startActivity(in);
        }
    }
}
