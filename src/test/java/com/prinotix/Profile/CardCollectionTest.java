/*
 * Robolectric tests of the business-card collection screen. The @Before signs in, adds a second
 * card to the seeded one, sets all four local counters and waits for two rows, so every test
 * starts from the same list. The tests then drive the search box and each row's call, save, delete
 * and profile buttons, plus offline and missing-profile failures. They check started intents,
 * toasts, the server's card rows and the counter table.
 */
package com.prinotix.Profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prinotix.Databases.CounterDatabase;
import com.prinotix.PreEvent.EventScreens;
import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.server.State;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardCollectionTest {
    @Rule
    public ServerRule server = new ServerRule();
    CardCollection activity;
    RecyclerView list;

    @Before
    public void openWithTwoCards() {
        EventScreens.signIn();
        // the seed holds Meera's card; John's comes too
        server.state().list("cards").add(State.obj("id", "602", "my_id", "24530", "card_id", "24533", "sent_time", "2030-03-02 10:00:00"));
        CounterDatabase counters = new CounterDatabase(RuntimeEnvironment.getApplication());
        // Distinct values per column let the first test see that only one column is reset when the
        // screen opens.
        counters.updateCounters(2, 1, 3, 4);
        activity = Robolectric.buildActivity(CardCollection.class).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.card_recyclerview);
        // Rows are read only after the adapter holds both cards; reading earlier would find no
        // children.
        server.until(() -> list.getAdapter().getItemCount() == 2);
    }

    /**
     * Reads a TextView in a laid-out child of the list, so row means the visible position, not the
     * data index.
     */
    private String text(int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsAndSearchesCardsAndClearsOnlyTheCardCounter() {
        assertEquals("Meera Iyer", text(0, R.id.card_name));
        assertEquals("919811111111", text(0, R.id.card_mobile));

        // The lens tap reveals the search field. Typing "found" leaves one card, and idling lets
        // the filtered result reach the adapter.
        activity.findViewById(R.id.card_collection_filter_lens).performClick();
        ((EditText) activity.findViewById(R.id.cardcollection_search)).setText("found");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("John Dsouza", text(0, R.id.card_name));
        // Closing the search clears the filter, and the full two-card list comes back.
        activity.findViewById(R.id.cardcollection_searchclose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());

        // The newest counter row is read. Column 1 drops from 2 to 0 while columns 2 to 4 keep 1,
        // 3 and 4, so opening this screen clears only its own counter.
        Cursor c = new CounterDatabase(activity).getAllCounterDatas();
        c.moveToLast();
        assertEquals(0, c.getInt(1));
        assertEquals(1, c.getInt(2));
        assertEquals(3, c.getInt(3));
        assertEquals(4, c.getInt(4));
        c.close();
    }

    @Test
    public void callsSavesAndDeletesACard() {
        // Both permissions are granted up front, so the call and save taps go straight to their
        // intents instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_CONTACTS);
        list.getChildAt(0).findViewById(R.id.call_layout).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The stored number carries no plus sign; the dial intent prefixes "tel:+", so
        // 919811111111 becomes tel:+919811111111.
        assertEquals("tel:+919811111111", dial.getDataString());

        list.getChildAt(0).findViewById(R.id.card_save).performClick();
        Intent contact = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, contact.getAction());
        assertEquals("Meera Iyer", contact.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("Fabrikam", contact.getStringExtra(ContactsContract.Intents.Insert.COMPANY));

        // Delete asks first. Its positive button triggers the server call, and the wait holds
        // until the adapter has dropped the row.
        list.getChildAt(0).findViewById(R.id.delete_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        server.until(() -> list.getAdapter().getItemCount() == 1);
        // The deleted card must also be gone from the server, not just from the list.
        assertNull(server.state().find("cards", "card_id", "24532"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("John Dsouza", text(0, R.id.card_name));
    }

    @Test
    public void showsTheCardOwnersProfile() {
        // Tapping the photo opens ProfileViewFragment under tag "f"; idling commits that
        // transaction so the lookup below finds it.
        list.getChildAt(0).findViewById(R.id.card_collection_propic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProfileViewFragment profile = (ProfileViewFragment) activity.getSupportFragmentManager().findFragmentByTag("f");
        View v = profile.getDialog().findViewById(R.id.single_profile_loading_finish);
        // The profile arrives asynchronously, so the test waits for the finished layout before
        // reading fields.
        server.until(() -> v.getVisibility() == View.VISIBLE);
        assertEquals("Meera Iyer", ((TextView) v.findViewById(R.id.single_profile_name)).getText().toString());
        assertEquals("Designer", ((TextView) v.findViewById(R.id.single_profile_slider_designation)).getText().toString());
        assertEquals("Branding", ((TextView) v.findViewById(R.id.stagtext2)).getText().toString());
        // These check how the seeded profile is laid out: the third tag slot is hidden and the
        // Facebook button is drawn at alpha 0.5.
        assertEquals(View.GONE, v.findViewById(R.id.sbtag_layout_3).getVisibility());
        assertEquals(0.5f, v.findViewById(R.id.single_profile_slider_fb).getAlpha(), 0);

        v.findViewById(R.id.single_profile_slider_linkedin).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.linkedin.com/in/meera-iyer", browser.getDataString());
    }

    @Test
    public void aProfileThatCannotBeLoadedClosesWithAMessage() {
        // the card's owner is gone from the server: its reply has no profile
        server.state().list("users").remove(server.state().user("24532"));
        // The first failure is a reply that carries no profile; the second, below, is no
        // connection at all. Both must end the same way.
        openProfileThatFails();

        server.offline();
        openProfileThatFails();
    }

    @Test
    public void noNetworkStopsTheLoaderWithAMessage() {
        server.offline();
        // A new activity is built because the one from the @Before had already loaded while
        // online.
        CardCollection again = Robolectric.buildActivity(CardCollection.class).setup().get();
        server.until(() -> again.findViewById(R.id.card_collection_loader).getVisibility() == View.GONE);
        assertEquals("Something went wrong !", ShadowToast.getTextOfLatestToast());
    }

    private void openProfileThatFails() {
        // Clears earlier toasts so the wait below can only be satisfied by the toast from this
        // tap.
        ShadowToast.reset();
        list.getChildAt(0).findViewById(R.id.card_collection_propic).performClick();
        server.until(() -> "Error Login".equals(ShadowToast.getTextOfLatestToast()));
        // Idling processes any pending removal of the dialog before asserting that tag "f" is
        // gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("f"));
    }

    @Test
    public void asksAgainForAPermissionDeniedOnce() {
        // With the rationale flag forced on, the call tap must toast and ask for CALL_PHONE again
        // instead of dialling.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        list.getChildAt(0).findViewById(R.id.call_layout).performClick();
        assertEquals("This needs your permission. Please allow it.", ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
