/*
 * Callbacks TwitterAsync calls before the timeline build starts and once it is ready.
 */
package com.prinotix.banner;

import com.twitter.sdk.android.tweetui.SearchTimeline;

public interface TwitterOnLoadedListener {
    void onLoaded(SearchTimeline searchTimeline);
    void onLoadingStart();
}
