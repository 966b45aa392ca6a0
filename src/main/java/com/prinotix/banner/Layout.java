/*
 * Fragment that shows an event's layout map image above a list of rows, each holding a layout name
 * and description. Its arguments carry a deserialised event response under "tabListResponseBundle"
 * and a tab index under "tabPosition". getLayoutDetails reads the first data entry of that tab,
 * loads the map photo when its URL is not empty, and adds one EventLayoutDatas per layout detail
 * to the list given to the adapter. getEventDetails fills the same list and map from a raw JSON
 * string stored under "reponse_string" instead.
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
import android.widget.ImageView;
import android.widget.Toast;

import com.prinotix.R;
import com.prinotix.network_manager.entities.get_single_event_new.GetSingleEventNew;
import com.prinotix.views.EventLayoutAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Layout extends Fragment{
    RecyclerView rv;
    ArrayList<EventLayoutDatas> layoutList;
    EventLayoutAdapter eventLayoutAdapter;
    ImageView layoutMap;
    Bundle responseBundle;
    /**
     * Must run before either loader, since both use the responseBundle, layoutList and layoutMap
     * set here.
     */
    private void initialise(View v){
        responseBundle=getArguments();
        rv=(RecyclerView)v.findViewById(R.id.layout_rv);

        layoutList=new ArrayList<>();

        eventLayoutAdapter=new EventLayoutAdapter(layoutList,getContext());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setLayoutManager(mLayoutManager);
        rv.setAdapter(eventLayoutAdapter);

        layoutMap=(ImageView)v.findViewById(R.id.layout_map);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v= inflater.inflate(R.layout.fragment_layout, container, false);
        initialise(v);
        // Runs before the view is returned, so the list is filled before the RecyclerView's first
        // layout pass; no notify call follows the adds.
        getLayoutDetails();
        return v;
    }
    public void getLayoutDetails(){
        GetSingleEventNew getSingleEventNew=
                (GetSingleEventNew)responseBundle.getSerializable("tabListResponseBundle");

        Log.d("atteneesPos","val :"+getSingleEventNew.getMessage().getTabData().size());
        // The index must fall within the tab list and that tab's data must have at least one
        // entry, or get throws IndexOutOfBoundsException.
        int TAB_POSITION=responseBundle.getInt("tabPosition");
        // An empty URL skips the load, leaving the map view with whatever the layout file gives
        // it.
        if(!getSingleEventNew.getMessage().getTabData().get(TAB_POSITION).getData().get(0).getLayoutMapPhotoUrl().equals(""))
        {
            Picasso.with(getActivity()).
                    load(getSingleEventNew.getMessage().getTabData().get(TAB_POSITION).getData().get(0).getLayoutMapPhotoUrl().trim()).placeholder(R.drawable.userpic).
                    error(R.drawable.userpic)
                    .into(layoutMap);
        }
        // Each layout detail becomes one row, in order; an empty detail list leaves the list with
        // no rows.
        for(int z=0;z<getSingleEventNew.getMessage().getTabData().get(TAB_POSITION).getData().get(0).getLayoutDetails().size();z++){
            EventLayoutDatas eventLayoutDatas=new
                    EventLayoutDatas(getSingleEventNew.getMessage().getTabData().
                    get(TAB_POSITION).getData().get(0).getLayoutDetails().get(z).getLayoutName(),
                    getSingleEventNew.getMessage().getTabData().get(TAB_POSITION).getData().get(0).getLayoutDetails().get(z).getLayoutDescription());
            layoutList.add(eventLayoutDatas);
        }
    }
    public void getEventDetails(){

        try {
            JSONObject jsonObject=new JSONObject(responseBundle.getString("reponse_string"));
            if(jsonObject.has("message")) {
                JSONObject l = jsonObject.getJSONObject("message");
                String layout_map_photo_url=""+l.getString("layout_map_photo_url");
                if(!layout_map_photo_url.equals("")) {
                    Picasso.with(getActivity()).
                            load(layout_map_photo_url.trim()).placeholder(R.drawable.userpic).
                            error(R.drawable.userpic)
                            .into(layoutMap);
                }

                // Once "message" exists, "layout_details" is required; if it is missing the call
                // throws and no rows are added.
                JSONArray o= l.getJSONArray("layout_details");
                for(int z=0;z<o.length();z++){
                    JSONObject p = o.getJSONObject(z);
                    String layout_name = p.getString("layout_name");
                    String layout_description = p.getString("layout_description");
                    // Read only as a check: a detail without "layout_photo" throws before its row
                    // is added, and the loop stops there.
                    p.getString("layout_photo");
                    EventLayoutDatas eventLayoutDatas=new EventLayoutDatas(layout_name,layout_description);
                    layoutList.add(eventLayoutDatas);


                }


            }
            else {
                // A reply without a "message" object shows a short toast and adds nothing.
                Toast.makeText(getActivity(),"Error",Toast.LENGTH_SHORT).show();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
