/*
 * Tests the tweet tab. The compose button starts a chooser whose wrapped intent carries the
 * event's hashtags as text. A pull to refresh replaces the adapter, puts the new adapter on the
 * list and stops the refresh indicator.
 */
package com.prinotix.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.prinotix.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TweetLineTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void composesATweetWithTheEventsTagsAndRefreshesTheTimeline() throws Exception {
        TweetLine tab = EventTabs.open(new TweetLine(), "tweetline");

        tab.newTweet.performClick();
        Intent chooser = shadowOf(tab.getActivity()).getNextStartedActivity();
        // The chooser wraps the send intent in EXTRA_INTENT, so the text is read from the inner
        // intent.
        Intent tweet = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("#productsummit,prodsummit2030", tweet.getStringExtra(Intent.EXTRA_TEXT));

        Object before = tab.adapter;
        EventTabs.pull(tab.swipeLayout);
        // The refresh builds a new adapter rather than updating the old one, and the list must
        // hold that new adapter.
        assertNotSame(before, tab.adapter);
        assertSame(tab.adapter, tab.rv.getAdapter());
        assertEquals(false, tab.swipeLayout.isRefreshing());
    }
}
