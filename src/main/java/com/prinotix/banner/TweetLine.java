/*
 * Shows a Twitter search timeline for an event's hashtags in a RecyclerView. The hashtags come
 * from the comma-separated tweet line of the tab chosen by "tabPosition" in the event stored under
 * "tabListResponseBundle". A swipe rebuilds the timeline and adapter, and the floating button
 * opens the tweet composer with that tag text. initialise reads the arguments before it first
 * loads the timeline, and getTweetLine depends on that order.
 */
package com.prinotix.banner;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinotix.R;
import com.prinotix.network_manager.entities.get_single_event_new.GetSingleEventNew;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.twitter.sdk.android.tweetui.SearchTimeline;
import com.twitter.sdk.android.tweetui.TweetTimelineRecyclerViewAdapter;

import java.util.Arrays;
import java.util.List;

public class TweetLine extends Fragment {
    FloatingActionButton newTweet;
    SearchTimeline searchTimeline;
    RecyclerView rv;
    TweetTimelineRecyclerViewAdapter adapter;
    Bundle responseBundle;
    SwipeRefreshLayout swipeLayout ;

    private void initialise(View v) {
        newTweet = (FloatingActionButton) v.findViewById(R.id.twitter_new_post);
        swipeLayout = (SwipeRefreshLayout)v.findViewById(R.id.tweet_swipe_refresh);
        responseBundle = getArguments();
        rv = (RecyclerView) v.findViewById(R.id.tweetline_rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // responseBundle is already set at this point, which getTweetLine needs when building the
        // query.
        loadTimeline();
    }

    /**
     * Each call builds a fresh timeline and adapter and swaps it into the list. This replaces the
     * old one, which is how a swipe refresh reloads it.
     */
    private void loadTimeline() {
        searchTimeline = new SearchTimeline.Builder()
                .query(getTweetLine())
                .maxItemsPerRequest(30)
                .build();
        adapter = new TweetTimelineRecyclerViewAdapter.Builder(getContext())
                .setTimeline(searchTimeline)
                .setViewStyle(R.style.tw__TweetLightWithActionsStyle)
                .build();
        rv.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.twitter_fab, container, false);
        initialise(v);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTimeline();
                // The spinner stops right after the new adapter is attached, without waiting for
                // tweets to load.
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
            }
        });
        newTweet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tweet(getTweetText());
            }
        });
        return v;
    }
     /**
      * Turns the comma-separated tweet line into one search query of hashtags joined by OR. For
      * example, "expo,tech" becomes "%23expo+OR+%23tech", where %23 is the URL-encoded '#' and '+'
      * encodes a space.
      */
     private String getTweetLine(){
         GetSingleEventNew getSingleEventNew = (GetSingleEventNew) responseBundle.getSerializable("tabListResponseBundle");
         Log.d("atteneesPos","val :"+ getSingleEventNew.getMessage().getTabData().size());
         int TAB_POSITION = responseBundle.getInt("tabPosition");
         // Split with no trimming, so "a, b" yields the tag " b" with its leading space.
         List<String> hashTagList = Arrays.asList(getSingleEventNew.getMessage().getTabData().get(TAB_POSITION).getData().get(0).getTweetLine().split(","));
         String twline="";
         for (int i=0;i<hashTagList.size();i++){
             twline=twline+"%23"+hashTagList.get(i);
            // "+OR+" goes only between tags, so a single tag "expo" gives just "%23expo".
            if(i+1<hashTagList.size())
                 twline=twline+"+OR+";
         }
         Log.d("tweetz","value: "+ twline);
         return twline;
     }

    /**
     * Returns the raw comma-separated tweet line of the selected tab, not the encoded query.
     */
    private String getTweetText(){
        GetSingleEventNew getSingleEventNew = (GetSingleEventNew) responseBundle.getSerializable("tabListResponseBundle");
        Log.d("atteneesPos","val :"+ getSingleEventNew.getMessage().getTabData().size());
        int TAB_POSITION = responseBundle.getInt("tabPosition");
        return getSingleEventNew.getMessage().getTabData().get(TAB_POSITION).getData().get(0).getTweetLine();
    }

    private void tweet(String tweet) {
            TweetComposer.Builder builder = new TweetComposer.Builder(getActivity())
                .text("#"+tweet);
        builder.show();
    }
    /**
     * Returns the same raw tweet line as getTweetText, but is public.
     */
    public String getTweetLineTag() {
        GetSingleEventNew getSingleEventNew = (GetSingleEventNew) responseBundle.getSerializable("tabListResponseBundle");
        Log.d("atteneesPos", "val :" + getSingleEventNew.getMessage().getTabData().size());
        int TAB_POSITION = responseBundle.getInt("tabPosition");
        return getSingleEventNew.getMessage().getTabData().get(TAB_POSITION).getData().get(0).getTweetLine();
    }
}
