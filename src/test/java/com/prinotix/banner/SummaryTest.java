package com.prinotix.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.prinotix.PreEvent.AttendDialog;
import com.prinotix.PreEvent.EventScreens;
import com.prinotix.R;
import com.prinotix.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SummaryTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signIn() {
        EventScreens.signIn();
    }

    @Test
    public void ratingTheEventSendsTheReview() throws Exception {
        Summary summary = EventScreens.section("about");
        assertTrue(EventScreens.shows(summary.getView(), "Lalit Convention Centre"));
        summary.getView().findViewById(R.id.summary_title).performClick();
        server.until(() -> EventScreens.dialog(summary) instanceof ReviewDialog);
        android.app.Dialog d = EventScreens.dialog(summary).getDialog();
        ((RatingBar) d.findViewById(R.id.review_rating1)).setRating(4);
        ((RatingBar) d.findViewById(R.id.review_rating2)).setRating(5);
        ((EditText) d.findViewById(R.id.review_comment)).setText("Great talks");
        d.findViewById(R.id.review_submitBtn).performClick();
        server.until(() -> server.state().list("feedback").size() == 1);
        JsonObject review = server.state().list("feedback").get(0).getAsJsonObject();
        assertEquals("4", review.get("rating_question1").getAsString());
        assertEquals("5", review.get("rating_question2").getAsString());
        assertEquals("Great talks", review.get("com").getAsString());
        assertEquals(EventScreens.USER, review.get("user_id").getAsString());
    }

    @Test
    public void attendingWithTheEventCodeHidesTheButton() throws Exception {
        Summary summary = EventScreens.section("about");
        View attend = summary.getView().findViewById(R.id.summary_attendBtn);
        attend.performClick();
        server.until(() -> EventScreens.dialog(summary) instanceof AttendDialog);
        ((AlertDialog) EventScreens.dialog(summary).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        server.until(() -> EventScreens.dialog(summary) instanceof AttendCodeDialog);
        android.app.Dialog code = EventScreens.dialog(summary).getDialog();
        ((EditText) code.findViewById(R.id.attend_OTP)).setText("4821");
        code.findViewById(R.id.attend_submitBtn).performClick();
        server.until(() -> attend.getVisibility() == View.GONE);
        assertTrue(server.state().findAll("attending", "event_id", "27564").toString().contains("\"" + EventScreens.USER + "\""));
    }
}
