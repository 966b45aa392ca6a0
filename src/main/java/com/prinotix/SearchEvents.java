/*
 * Live event search screen. Typing two or more characters sends a search request with the stored
 * user id and the current text. onReqSend, onSuccess and onError switch between the loading,
 * results and empty layouts, and a successful response replaces the shared event list that the
 * inner adapter renders. Tapping a result opens BannerActivity with that event's id, and the clear
 * button empties the box.
 */
package com.prinotix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotix.NetworkRequest.HttpConnectionCallBack;
import com.prinotix.NetworkRequest.NetworkRequestManager;
import com.prinotix.NetworkRequest.NetworkRequestParam;
import com.prinotix.banner.BannerActivity;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchEvents extends AppCompatActivity implements View.OnClickListener, HttpConnectionCallBack{

    LinearLayout search_clear;
    EditText search_box;
    LinearLayout backbutton_click;

    LinearLayout search_result_layout,search_loading_layout,search_empty_layout;

    RecyclerView rv;
    /**
     * Backing list shared by onSuccess, which refills it, and MyAdapter, which reads it.
     */
    ArrayList<SearchEventDatas> al;
    MyAdapter ma;
    PrefManager mprefManager;


    private void initialise() {

        mprefManager = new PrefManager(this);

        search_clear = (LinearLayout) findViewById(R.id.search_events_search_clear);
        search_result_layout = (LinearLayout) findViewById(R.id.search_events_recycleview_layout);
        search_loading_layout = (LinearLayout) findViewById(R.id.search_events_loading_layout);
        search_empty_layout = (LinearLayout) findViewById(R.id.search_events_empty_layout);
        search_box = (EditText) findViewById(R.id.search_events_search_box);
        backbutton_click = (LinearLayout) findViewById(R.id.search_events_backBtn);

        // The list must exist before the adapter is attached, because getItemCount reads it.
        al = new ArrayList<SearchEventDatas>();

        rv = (RecyclerView) findViewById(R.id.search_events_recycleView);
        ma = new MyAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(ma);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();

        setContentView(R.layout.activity_search_events);

        initialise();

        setSearchFilter();

        backbutton_click.setOnClickListener(this);
        search_clear.setOnClickListener(this);



    }

    private void searchEvents(String userId,CharSequence keyword) {

        // onSuccess checks for id 8001; an empty user id is sent when none is stored.
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(8001, this);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();
        HashMap<String, String> reqParam = networkRequestParam.searchEvents(userId,keyword);
        networkRequestManager.sendRequest("https://api.example/dev/api/bio/search_events_api?", reqParam);

    }

    public void setSearchFilter(){


        search_box.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change that leaves two or more characters sends a new request, so typing
                // "party" sends four, and the list ends up showing whichever response is handled
                // last. One character only shows the clear button, and an empty box hides it.
                if(s.length() >=2){
                    searchEvents(mprefManager.getString(PrefConstants.USERID,""),s);
                    search_clear.setVisibility(View.VISIBLE);
                }
                else if(s.length() == 0) {
                    search_clear.setVisibility(View.GONE);
                }
                else  if(s.length() == 1){
                    search_clear.setVisibility(View.VISIBLE);
                }


            }
        });

    }

    @Override
    public void onClick(View v) {

        if(v == backbutton_click){
            finish();
        }
        else if(v == search_clear){

            // Setting empty text runs the watcher with length 0, which hides the clear button; the
            // previous results stay on screen.
            search_box.setText("");

        }

    }

    @Override
    public void onReqSend(int apiId) {

        // Every request shows only the loading layout until a callback switches it.
        search_empty_layout.setVisibility(View.GONE);
        search_loading_layout.setVisibility(View.VISIBLE);
        search_result_layout.setVisibility(View.GONE);

    }

    @Override
    public void onSuccess(int apiId, String responseString) {

        if (apiId == 8001) {

            // The list is cleared on each successful response before parsing, so results from
            // earlier searches never accumulate.
            al.clear();

            try {
                JSONObject jsonObject = new JSONObject(responseString);
                // Without a "message" key no layout is changed here, and the empty check below
                // shows the empty layout instead.
                if (jsonObject.has("message")) {

                    JSONArray messages = jsonObject.getJSONArray("message");

                    for (int i=0;i<messages.length();i++){

                        final SearchEventDatas ob = new SearchEventDatas();

                        JSONObject eventJson = messages.getJSONObject(i);

                            // getString throws if any of these three keys is missing; the catch
                            // then keeps the entries parsed so far in the list while the loading
                            // layout stays visible.
                            String eventId = eventJson.getString("event_id");
                            String eventTitle = eventJson.getString("event_title");
                            String eventType = eventJson.getString("type");


                            ob.setEventId(eventId);
                            ob.setEventTitle(eventTitle);
                            ob.setEventType(eventType);



                        al.add(ob);
                        // The adapter is notified after each add rather than once after the loop.
                        ma.notifyDataSetChanged();

                    }


                    search_empty_layout.setVisibility(View.GONE);
                    search_loading_layout.setVisibility(View.GONE);
                    search_result_layout.setVisibility(View.VISIBLE);





                }

                // An empty array, or no "message" key at all, ends on the empty layout.
                if(al.size() == 0){

                    search_empty_layout.setVisibility(View.VISIBLE);
                    search_loading_layout.setVisibility(View.GONE);
                    search_result_layout.setVisibility(View.GONE);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public void onError(int apiId, String error) {
        // Only hides the loading layout; the results and empty layouts stay hidden, as onReqSend
        // left them.
        search_loading_layout.setVisibility(View.GONE);
        Toast.makeText(this, "Something went wrong, Please try again", Toast.LENGTH_SHORT).show();
    }

    /**
     * Renders each SearchEventDatas in the shared list as a row showing its title and type.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {


        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView searchResult,searchType;
            public LinearLayout searchClick;

            public ViewHolder(View v) {
                super(v);

                searchResult = (TextView) v.findViewById(R.id.search_event_row_textview);
                searchClick = (LinearLayout) v.findViewById(R.id.search_event_row_click_user_layout);
                searchType = (TextView) v.findViewById(R.id.search_event_type);
            }
        }


        public MyAdapter() {


        }
        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = getLayoutInflater().inflate(R.layout.search_event_row, parent, false);

            // create ViewHolder

            ViewHolder vh = new ViewHolder(v);

            return vh;
        }
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // - get data from your itemsData at this position
            // - replace the contents of the view with that itemsData

            final SearchEventDatas searchData = al.get(position);

            holder.searchResult.setText(searchData.getEventTitle());
            holder.searchType.setText(searchData.getEventType());


            // The listener captures this row's item, so the BannerActivity it opens receives the
            // event id of the row that was tapped.
            holder.searchClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent in = new Intent(SearchEvents.this, BannerActivity.class);
                    in.putExtra("event_id", searchData.getEventId());
                    startActivity(in);

                }
            });

        }

        // Return the size of your itemsData (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // The row count is read straight from the shared list, which onSuccess refills.
            return al.size();
        }

    }
}
