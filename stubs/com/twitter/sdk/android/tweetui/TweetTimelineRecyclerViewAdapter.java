// Stand-in for Twitter's timeline adapter: Twitter's service is not here, so the timeline shows no tweets.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class TweetTimelineRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    TweetTimelineRecyclerViewAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public static class Builder {

        public Builder(Context context) {
        }

        /**
         * The timeline here, and the style below, are dropped. So, unlike Twitter Kit's adapter,
         * no tweets are ever loaded or styled.
         */
        public Builder setTimeline(SearchTimeline timeline) {
            return this;
        }

        public Builder setViewStyle(int styleResId) {
            return this;
        }

        public TweetTimelineRecyclerViewAdapter build() {
            return new TweetTimelineRecyclerViewAdapter();
        }
    }
}
