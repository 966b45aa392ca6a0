/*
 * Builds a Twitter search timeline for the query passed as the first execute argument, off the
 * main thread. The listener hears onLoadingStart before the work starts and gets the built
 * timeline in onLoaded afterwards, with both calls on the main thread.
 */
package com.prinotix.banner;

import android.content.Context;
import android.os.AsyncTask;

import com.twitter.sdk.android.tweetui.SearchTimeline;

public class TwitterAsync extends AsyncTask <String ,Void,SearchTimeline>{
SearchTimeline userTimeline;
    TwitterOnLoadedListener twitterOnLoadedListener;
    Context context;

    public TwitterAsync(TwitterOnLoadedListener twitterOnLoadedListener ,Context context){
        this.twitterOnLoadedListener =  twitterOnLoadedListener;
        this.context=context;
    }
    @Override
    protected void onPreExecute() {
        twitterOnLoadedListener.onLoadingStart();
    }

    @Override
    protected SearchTimeline doInBackground(String... strings){

        // Only the first argument is used, and executing with no arguments throws here.
        userTimeline = new SearchTimeline.Builder().query(strings[0]).build();
        return userTimeline;
    }

    @Override
    protected void onPostExecute(SearchTimeline searchTimeline) {
        twitterOnLoadedListener.onLoaded(searchTimeline);
    }
}
