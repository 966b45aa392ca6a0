// Stand-in for Twitter's search timeline: Twitter's service is not here, so it only holds the query.
package com.twitter.sdk.android.tweetui;

public class SearchTimeline {
    final String query;
    final int maxItemsPerRequest;

    SearchTimeline(String query, int maxItemsPerRequest) {
        this.query = query;
        this.maxItemsPerRequest = maxItemsPerRequest;
    }

    public static class Builder {
        private String query;
        private int maxItemsPerRequest;

        public Builder query(String query) {
            this.query = query;
            return this;
        }

        public Builder maxItemsPerRequest(Integer maxItemsPerRequest) {
            this.maxItemsPerRequest = maxItemsPerRequest;
            return this;
        }

        /**
         * A null query is kept here, whereas Twitter Kit's build throws IllegalStateException.
         */
        public SearchTimeline build() {
            return new SearchTimeline(query, maxItemsPerRequest);
        }
    }
}
