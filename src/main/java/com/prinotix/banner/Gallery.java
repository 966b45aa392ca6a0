/*
 * Shows the items of one tab of an event in a three-column grid, with a button that opens the
 * event's YouTube channel. Both come from the serialized GetSingleEventNew in the fragment
 * arguments, and the "tabPosition" argument picks which tab's data fills the grid. Each tab item
 * is copied into a new GalleryDatum in galleryList, the list the adapter draws. The channel button
 * opens CustomBrowser with the channel URL and the event title.
 */
package com.prinotix.banner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.prinotix.Browser.CustomBrowser;
import com.prinotix.R;
import com.prinotix.network_manager.entities.get_SingleEvent.GalleryDatum;
import com.prinotix.network_manager.entities.get_single_event_new.GetSingleEventNew;
import com.prinotix.network_manager.entities.get_single_event_new.TabDatum;

import java.util.ArrayList;

public class Gallery extends Fragment implements View.OnClickListener {


    GalleryAdapter galleryAdapter;

    RecyclerView rv;
    ArrayList<GalleryDatum> galleryList;

    public GridLayoutManager gm_Gallery;


    GetSingleEventNew getSingleEventNew;
    ArrayList<TabDatum> tabList;

    String YOUTUBE_CHANNEL,YOUTUBE_CHANNEL_TITLE;
    Button channelBtn;

    private void initialise(View v) {

        responseBundle = getArguments();
        getSingleEventNew = new GetSingleEventNew();
        tabList = new ArrayList<>();

        YOUTUBE_CHANNEL = "";
        YOUTUBE_CHANNEL_TITLE = "";

        rv = (RecyclerView) v.findViewById(R.id.gallery_rv);
        channelBtn = (Button)v.findViewById(R.id.channelBtn);
        channelBtn.setOnClickListener(this);
        galleryList = new ArrayList<>();

        galleryAdapter = new GalleryAdapter(getActivity(), galleryList);
        // Three items per row.
        gm_Gallery = new GridLayoutManager(getActivity(), 3);

        rv.setLayoutManager(gm_Gallery);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(galleryAdapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_gallery, container, false);
        initialise(v);
        getGalleryDetails();

        return v;

    }

    Bundle responseBundle;

    public void getGalleryDetails() {

        getSingleEventNew = (GetSingleEventNew) responseBundle.getSerializable("tabListResponseBundle");
        // The tab list must contain an entry at "tabPosition", or the loop below fails.
        tabList = (ArrayList<TabDatum>) getSingleEventNew.getMessage().getTabData();
        int position = responseBundle.getInt("tabPosition");
        // Prefixing "" makes both values strings, and a null value becomes the text "null". The
        // button is hidden only when the channel value is empty.
        YOUTUBE_CHANNEL =""+getSingleEventNew.getMessage().getYoutubeChannel();
        YOUTUBE_CHANNEL_TITLE = ""+getSingleEventNew.getMessage().getTitle();

        if(YOUTUBE_CHANNEL.equals(""))
            channelBtn.setVisibility(View.GONE);
        else
            channelBtn.setVisibility(View.VISIBLE);

        // Copies id, name, type and URL from each tab item into a new GalleryDatum.
        for (int j = 0; j < tabList.get(position).getData().size(); j++) {

            GalleryDatum galleryDatum = new GalleryDatum();

            galleryDatum.setId(tabList.get(position).getData().get(j).getId());
            galleryDatum.setName(tabList.get(position).getData().get(j).getName());
            galleryDatum.setType(tabList.get(position).getData().get(j).getType());
            galleryDatum.setUrl(tabList.get(position).getData().get(j).getUrl());

            galleryList.add(galleryDatum);
        }

        // The list is filled after the adapter was attached in initialise, so the adapter must be
        // told to redraw.
        galleryAdapter.notifyDataSetChanged();


    }

    @Override
    public void onClick(View v) {

        if(v==channelBtn){

            // The browser gets the event title and channel URL as the "title" and "url" extras.
            Intent ins = new Intent(getActivity(), CustomBrowser.class);
            ins.putExtra("title",""+YOUTUBE_CHANNEL_TITLE);
            ins.putExtra("url",""+YOUTUBE_CHANNEL);
            startActivity(ins);

        }
    }
}
