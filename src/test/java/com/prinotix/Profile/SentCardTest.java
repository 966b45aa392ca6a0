/*
 * Robolectric tests of the sent-cards screen. One test reaches it the way a user does: it opens
 * the card collection, takes the first entry of its more-options dialog and builds SentCard from
 * the intent that entry started. It then checks the listed recipient. The other test loads the
 * screen online, goes offline and checks that a pull to refresh stops its spinner with a message.
 */
package com.prinotix.Profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SentCardTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void listsTheCardsISentFromTheCollectionsMoreDialog() {
        // in the seed, Meera has sent her card to Asha
        new PrefManager(RuntimeEnvironment.getApplication()).setString(PrefConstants.USERID, "24532");
        CardCollection collection = Robolectric.buildActivity(CardCollection.class).setup().get();
        // The more-options button opens an AlertDialog; its item at position 0 starts SentCard.
        collection.findViewById(R.id.card_collection_filter_more_options).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // SentCard is built from the intent the collection started, so any extras that intent
        // carries reach the screen.
        SentCard activity = Robolectric.buildActivity(SentCard.class, shadowOf(collection).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.cardsend_recyclerview);
        server.until(() -> list.getAdapter().getItemCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Asha Rao", ((TextView) row.findViewById(R.id.card_sent_username)).getText().toString());
        assertEquals("Product Manager", ((TextView) row.findViewById(R.id.card_sent_designation)).getText().toString());
        // The sent time is shown exactly as the server stores it.
        assertEquals("2030-03-01 10:15:00", ((TextView) row.findViewById(R.id.sent_card_time)).getText().toString());
    }

    @Test
    public void aFailedRefreshStopsTheSpinnerWithAMessage() {
        new PrefManager(RuntimeEnvironment.getApplication()).setString(PrefConstants.USERID, "24532");
        SentCard activity = Robolectric.buildActivity(SentCard.class).setup().get();
        // The first load completes online; going offline only afterwards makes the refresh the
        // only request that fails.
        server.settle();
        server.offline();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.cardsend_swipeRefreshLayout);
        // a pull: the spinner shows and the layout tells its listener
        swipe.setRefreshing(true);
        // setRefreshing(true) does not notify the listener, so the private mListener is read by
        // reflection and called the way a real pull would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // The spinner must stop even though the refresh failed.
        server.until(() -> !swipe.isRefreshing());
        assertEquals("Something went wrong !", ShadowToast.getTextOfLatestToast());
    }
}
