/*
 * Tests the enquiry tab. It sends a message, checks the record stored on the server and follows
 * each contact button to the intent it starts. It then checks that a failed send keeps the typed
 * message, and that the ticket button uses the event passed in the fragment's arguments. Each
 * button's intent is taken with getNextStartedActivity straight after the click, because that call
 * consumes it.
 */
package com.prinotix.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;
import com.prinotix.PreEvent.EventScreens;
import com.prinotix.ServerRule;
import com.prinotix.bookingTicket.PickAClass2;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.server.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EnquiryTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void sendsAnEnquiryAndContactsTheVenue() throws Exception {
        Enquiry tab = EventTabs.open(new Enquiry(), "enquiry");
        ShadowActivity host = shadowOf(tab.getActivity());
        assertEquals(View.VISIBLE, tab.enquiryLayout.getVisibility());

        tab.message.setText("Is lunch included?");
        tab.send.performClick();
        // The success layout shows at once on click, before settle lets the server reply.
        assertEquals(View.VISIBLE, tab.success_layout.getVisibility());
        server.settle();
        // The stored enquiry is found by its text, and its event and user ids come from the event
        // shown and the signed-in user.
        JsonObject sent = server.state().find("enquiries", "message", "Is lunch included?");
        assertEquals("27564", State.str(sent, "event_id"));
        assertEquals("24530", State.str(sent, "user_id"));

        // the dialer needs no permission
        tab.phone_btn.performClick();
        assertEquals("tel:918012345678", host.getNextStartedActivity().getDataString());
        // With CALL_PHONE granted, the same tel URI must still be started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tab.phone_btn.performClick();
        assertEquals("tel:918012345678", host.getNextStartedActivity().getDataString());

        tab.email_btn.performClick();
        // The email button starts a chooser, and the mail intent itself sits in its EXTRA_INTENT.
        // getSchemeSpecificPart drops the "mailto:" scheme and leaves only the address.
        Intent mail = host.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hello@summit.example", mail.getData().getSchemeSpecificPart());

        tab.fb_btn.performClick();
        assertEquals("https://www.fb.com/events/27564", host.getNextStartedActivity().getDataString());

        tab.ticket_btn.performClick();
        Intent ticket = host.getNextStartedActivity();
        assertEquals(PickAClass2.class.getName(), ticket.getComponent().getClassName());
        assertEquals("27564", ticket.getStringExtra("event_id"));
    }

    @Test
    public void aFailedEnquiryKeepsTheMessage() throws Exception {
        Enquiry tab = EventTabs.open(new Enquiry(), "enquiry");
        // With sends failing, the message layout must stay visible with the text kept, and the
        // success layout must stay hidden.
        server.failWith(500);
        tab.message.setText("Is lunch included?");
        tab.send.performClick();
        server.settle();
        assertEquals(View.VISIBLE, tab.message_layout.getVisibility());
        assertEquals(View.GONE, tab.success_layout.getVisibility());
        assertEquals("Is lunch included?", tab.message.getText().toString());
        assertEquals("Something went wrong, Please try again...", ShadowToast.getTextOfLatestToast());

        server.offline();
        // Resetting the toasts first means until waits for the toast from this offline send and
        // not the one left by the 500.
        ShadowToast.reset();
        tab.send.performClick();
        server.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(View.VISIBLE, tab.message_layout.getVisibility());
        assertEquals("Is lunch included?", tab.message.getText().toString());
    }

    @Test
    public void ticketsOfAnotherEvent() throws Exception {
        // Event 25565 is flagged with chkdin_ticket "1" in the server state. It is then fetched
        // synchronously through the Retrofit client and handed to the tab as arguments, so the
        // ticket intent must carry 25565, not 27564.
        server.state().event("25565").addProperty("chkdin_ticket", "1");
        EventTabs.signIn();
        Bundle args = new Bundle();
        args.putSerializable("tabListResponseBundle", RetrofitApiManager.getClient().create(RetrofitApiServices.class)
                .getSingleeventNew("YOUR_API_KEY", EventScreens.USER, "25565", "", "", "1").execute().body());
        Enquiry tab = new Enquiry();
        tab.setArguments(args);
        EventScreens.host(tab);
        tab.ticket_btn.performClick();
        Intent ticket = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(PickAClass2.class.getName(), ticket.getComponent().getClassName());
        assertEquals("25565", ticket.getStringExtra("event_id"));
    }
}
