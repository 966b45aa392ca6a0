package com.prinotix.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.prinotix.ServerRule;
import com.prinotix.bookingTicket.PickAClass2;
import com.prinotix.server.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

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
        assertEquals(View.VISIBLE, tab.success_layout.getVisibility());
        server.settle();
        JsonObject sent = server.state().find("enquiries", "message", "Is lunch included?");
        assertEquals("27564", State.str(sent, "event_id"));
        assertEquals("24530", State.str(sent, "user_id"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tab.phone_btn.performClick();
        assertEquals("tel:918012345678", host.getNextStartedActivity().getDataString());

        tab.email_btn.performClick();
        Intent mail = host.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hello@summit.example", mail.getData().getSchemeSpecificPart());

        tab.fb_btn.performClick();
        assertEquals("https://www.fb.com/events/27564", host.getNextStartedActivity().getDataString());

        tab.ticket_btn.performClick();
        Intent ticket = host.getNextStartedActivity();
        assertEquals(PickAClass2.class.getName(), ticket.getComponent().getClassName());
        assertEquals("27564", ticket.getStringExtra("event_id"));
    }
}
