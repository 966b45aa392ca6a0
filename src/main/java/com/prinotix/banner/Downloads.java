/*
 * Shows one event tab's downloadable items in a vertical list. onCreateView inflates the layout,
 * and initialise wires the RecyclerView to an adapter that holds the still-empty downloadList.
 * getDownloadDatas then reads the serialized event response and the tab index from the fragment
 * arguments, copies url, name and id from each entry of that tab into new DownloadDatum objects,
 * and refreshes the adapter. initialise must run first because it sets responseBundle and creates
 * the list the adapter shares.
 */
package com.prinotix.banner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinotix.R;
import com.prinotix.network_manager.entities.get_SingleEvent.DownloadDatum;
import com.prinotix.network_manager.entities.get_single_event_new.GetSingleEventNew;
import com.prinotix.utils.PrefManager;

import java.util.ArrayList;

public class Downloads extends Fragment {
    Bundle responseBundle;
    ArrayList<DownloadDatum> downloadList;
    RecyclerView rv;
    DownloadAdapter downloadAdapter;
    GetSingleEventNew getSingleEventNew;
    PrefManager prefManager;
    private void initialise(View v)
    {
        responseBundle = getArguments();
        rv = (RecyclerView)v.findViewById(R.id.download_rv);
        downloadList = new ArrayList<>();
        // The adapter gets this exact list instance, so the items added later show up once the
        // adapter is notified. Assigning a new list to downloadList would cut the adapter off from
        // it.
        downloadAdapter = new DownloadAdapter(downloadList,getContext());
        prefManager = new PrefManager(getContext());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setLayoutManager(mLayoutManager);
        rv.setAdapter(downloadAdapter);
    }
    public Downloads() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_downloads, container, false);
        initialise(v);
        getDownloadDatas();
        return v;
    }
    public void getDownloadDatas()
    {
        // The arguments must carry "tabListResponseBundle". Without it this returns null and the
        // next line throws.
        getSingleEventNew = (GetSingleEventNew)responseBundle.getSerializable("tabListResponseBundle");
        Log.d("atteneesPos","val :"+getSingleEventNew.getMessage().getTabData().size());
        // Bundle.getInt returns 0 when the key is missing, so the first tab is used by default.
        int position = responseBundle.getInt("tabPosition");
        // Entries are copied in order; a tab with 3 data entries adds 3 items.
        for(int i = 0 ; i < getSingleEventNew.getMessage().getTabData().get(position).getData().size();i++)
        {
            DownloadDatum downloadDatum = new DownloadDatum();
            downloadDatum.setUrl(getSingleEventNew.getMessage().getTabData().get(position).getData().get(i).getUrl());
            downloadDatum.setName(getSingleEventNew.getMessage().getTabData().get(position).getData().get(i).getName());
            downloadDatum.setId(getSingleEventNew.getMessage().getTabData().get(position).getData().get(i).getId());
            downloadList.add(downloadDatum);
        }
        downloadAdapter.notifyDataSetChanged();
    }

}
