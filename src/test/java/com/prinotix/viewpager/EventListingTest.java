/*
 * Drives the timeline event list and the pinned-event screen inside a bare AppCompatActivity, with
 * every request answered by the per-test ServerRule. Each test hosts a fragment through host() and
 * waits with server.until for that screen's loader view to turn GONE. It then clicks rows and
 * buttons and checks the texts, dialogs, started intents and the server's stored state. Cached
 * rows outlive a fragment, so a second fragment hosted in the same test can show them before any
 * answer comes, or with no answer at all once server.offline() is called.
 */
package com.prinotix.viewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prinotix.PreEvent.EventScreens;
import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.banner.BannerActivity;
import com.prinotix.server.State;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The event list of a timeline tab and the pinned event, each inside a host activity. */
@RunWith(RobolectricTestRunner.class)
public class EventListingTest {

    /**
     * JUnit makes a new test object, and so a new rule, for each test; tests seed and read its
     * state() and wait on it with until and settle.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signIn() {
        // Rules wrap @Before methods, so the server is already in place when EventScreens.signIn
        // runs.
        EventScreens.signIn();
    }

    private AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.HomeTheme);
        // commitNow runs the transaction at once, so the fragment's view exists when host returns
        // and callers can look up its children straight away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    @Test
    public void listsATabsEventsAndAttendsALiveOne() {
        EventListing listing = new EventListing();
        // Set before hosting, so the title is in place when the fragment starts its first load.
        listing.setEventTitle("Upcoming");
        AppCompatActivity host = host(listing);
        // The loader turning GONE is what these tests treat as the load having finished.
        server.until(() -> listing.getView().findViewById(R.id.timeline_event_loader).getVisibility() == View.GONE);
        View live = EventScreens.row((RecyclerView) listing.getView().findViewById(R.id.banner_recyclerview), 0);
        // Row 0 is event 27564, as the intent below shows, and the user is not attending it yet,
        // so its button reads Attend.
        assertEquals("Product Summit 2030", ((TextView) live.findViewById(R.id.second_event_name)).getText().toString());
        assertEquals("Attend", ((TextView) live.findViewById(R.id.timeline_book_btn_text)).getText().toString());

        live.findViewById(R.id.timeline_booknow_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog sends a request; settle lets it reach the server before the stored
        // state is read.
        server.settle();
        // findAll gives a JSON array whose text quotes string values, so the quoted id matches a
        // whole user_id value rather than part of a longer number.
        assertTrue(server.state().findAll("attending", "event_id", "27564").toString().contains("\"24530\""));

        live.findViewById(R.id.timeline_image_layout).performClick();
        // getNextStartedActivity returns and removes the oldest intent started from the host, so
        // this checks the intent from this click.
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(BannerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("27564", open.getStringExtra("event_id"));

        // The cached rows come back on the next start, before the server answers.
        EventListing again = new EventListing();
        again.setEventTitle("Upcoming");
        host(again);
        // Nothing waits on the server here: the adapter is read straight after hosting.
        assertTrue(((RecyclerView) again.getView().findViewById(R.id.banner_recyclerview)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void showsThePinnedEvent() {
        PinnedEvent pinned = new PinnedEvent();
        AppCompatActivity host = host(pinned);
        server.until(() -> pinned.getView().findViewById(R.id.pinned_loading).getVisibility() == View.GONE);
        assertEquals("Design Week 2030", ((TextView) pinned.getView().findViewById(R.id.pinned_event_name)).getText().toString());
        assertTrue(((RecyclerView) pinned.getView().findViewById(R.id.pinned_speaker_rv)).getAdapter().getItemCount() > 0);
        pinned.getView().findViewById(R.id.pinned_explore_more).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        // The explore button opens the pinned event, 25565, the same event the other tests copy
        // and edit through state().event.
        assertEquals("25565", open.getStringExtra("event_id"));
    }

    @Test
    public void showsTheCachedRowsWhenTheNetworkFails() {
        EventListing listing = new EventListing();
        listing.setEventTitle("Upcoming");
        host(listing);
        // This first load fills the cache that the offline fragment below falls back on.
        server.until(() -> listing.getView().findViewById(R.id.timeline_event_loader).getVisibility() == View.GONE);

        // Without network the cached rows are shown, with the event's location, and a failed attend ends its dialog.
        server.offline();
        EventListing again = new EventListing();
        again.setEventTitle("Upcoming");
        host(again);
        server.until(() -> again.getView().findViewById(R.id.timeline_event_loader).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, again.getView().findViewById(R.id.timeline_event_load_finish).getVisibility());
        assertEquals("Something went wrong, Please try again...", ShadowToast.getTextOfLatestToast());
        // bannerDatas is read directly to show that the cached row keeps both the full location
        // and the bare venue.
        assertEquals("Lalit Convention Centre, Bengaluru", again.bannerDatas.get(0).getEvent_location());
        assertEquals("Lalit Convention Centre", again.bannerDatas.get(0).getEvent_venue());
        View live = EventScreens.row((RecyclerView) again.getView().findViewById(R.id.banner_recyclerview), 0);
        live.findViewById(R.id.timeline_booknow_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The latest dialog becoming the fragment's own progressDialog shows the attend request
        // has started; settle then lets it fail before the dialog is checked.
        server.until(() -> ShadowDialog.getLatestDialog() == again.progressDialog);
        server.settle();
        assertFalse(again.progressDialog.isShowing());
    }

    @Test
    public void aRecycledRowTakesItsOwnButton() {
        // The user already attends 27564, so row 0 starts in its Attending state with a disabled
        // button.
        server.state().list("attending").add(State.obj("event_id", "27564", "user_id", EventScreens.USER));
        String[][] more = {{"25566", "chkdin_ticket", "1"}, {"25567", "chkdin_ticket", "2"}, {"25568", "islive", "true"}};
        for (String[] m : more) {
            // deepCopy leaves 25565 itself as it was, while each copy gets a new id and one
            // changed field.
            JsonObject event = server.state().event("25565").deepCopy();
            event.addProperty("id", m[0]);
            event.addProperty(m[1], m[2]);
            server.state().list("events").add(event);
        }
        EventListing listing = new EventListing();
        listing.setEventTitle("Upcoming");
        AppCompatActivity host = host(listing);
        server.until(() -> listing.getView().findViewById(R.id.timeline_event_loader).getVisibility() == View.GONE);
        RecyclerView rv = (RecyclerView) listing.getView().findViewById(R.id.banner_recyclerview);
        View row = EventScreens.row(rv, 0);
        // This one holder is rebound to other positions below, as a RecyclerView does when it
        // recycles a row.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(0);
        RecyclerView.Adapter adapter = rv.getAdapter();
        View button = row.findViewById(R.id.timeline_booknow_btn);
        assertEquals("Attending", ((TextView) row.findViewById(R.id.timeline_book_btn_text)).getText().toString());
        assertFalse(button.isEnabled());

        // The attending row's holder shown for READ MORE, BOOK and a live event not yet attended.
        for (int position : new int[]{1, 2, 4}) {
            // Binding position 0 first puts the holder back into its disabled attending state on
            // each pass. Each pass therefore proves that the next bind enables the button and sets
            // full alpha, rather than keeping the attending row's state.
            adapter.bindViewHolder(holder, 0);
            adapter.bindViewHolder(holder, position);
            assertTrue(button.isEnabled());
            assertEquals(1.0f, button.getAlpha(), 0f);
        }
        // The last pass bound position 4, the live event not yet attended.
        assertEquals("Attend", ((TextView) row.findViewById(R.id.timeline_book_btn_text)).getText().toString());

        // A BOOK row's holder shown for a sold-out event opens nothing.
        adapter.bindViewHolder(holder, 2);
        // Position 2 is bound first, so the holder comes to the sold-out row straight from a BOOK
        // row.
        adapter.bindViewHolder(holder, 3);
        assertEquals("SOLD OUT", ((TextView) row.findViewById(R.id.timeline_book_btn_text)).getText().toString());
        button.performClick();
        // The sold-out button started no activity, even though the holder was last bound as a BOOK
        // row.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void pinnedEventWithoutAnEmailAsksForTheCallPermissionAgain() {
        // Removing venue_email before hosting makes the pinned event load without an email.
        server.state().event("25565").remove("venue_email");
        PinnedEvent pinned = new PinnedEvent();
        AppCompatActivity host = host(pinned);
        server.until(() -> pinned.getView().findViewById(R.id.pinned_loading).getVisibility() == View.GONE);
        assertFalse(pinned.getView().findViewById(R.id.card_pinned_email).isEnabled());
        // The shadow package manager now reports that a rationale should be shown for CALL_PHONE;
        // the click below must still end in a request for that permission.
        shadowOf(host.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        pinned.getView().findViewById(R.id.card_pinned_call).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
    }
}
