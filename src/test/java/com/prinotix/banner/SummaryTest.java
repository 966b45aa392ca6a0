/*
 * Tests the event summary section for a user who is signed in before each test. Rating the event
 * sends a review, and its two ratings, comment and user id are checked in the server's "feedback"
 * list. Attending runs through two dialogs in order: an AttendDialog whose positive button leads
 * to an AttendCodeDialog, where the code is entered. Success hides the attend button and adds the
 * user to the server's "attending" rows. Another test runs that flow on a second event through
 * server errors and activity recreation, and the last checks that a venue with no latitude shows
 * no map.
 */
package com.prinotix.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.prinotix.PreEvent.AttendDialog;
import com.prinotix.PreEvent.EventScreens;
import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.server.State;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SummaryTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Runs before every test, so each test starts signed in.
     */
    @Before
    public void signIn() {
        EventScreens.signIn();
    }

    @Test
    public void ratingTheEventSendsTheReview() throws Exception {
        Summary summary = EventScreens.section("about");
        assertTrue(EventScreens.shows(summary.getView(), "Lalit Convention Centre"));
        // Tapping the title opens the review dialog, and the test waits for it before filling it
        // in.
        summary.getView().findViewById(R.id.summary_title).performClick();
        server.until(() -> EventScreens.dialog(summary) instanceof ReviewDialog);
        android.app.Dialog d = EventScreens.dialog(summary).getDialog();
        ((RatingBar) d.findViewById(R.id.review_rating1)).setRating(4);
        ((RatingBar) d.findViewById(R.id.review_rating2)).setRating(5);
        ((EditText) d.findViewById(R.id.review_comment)).setText("Great talks");
        d.findViewById(R.id.review_submitBtn).performClick();
        // Waiting for exactly one feedback row shows that a single submit stored a single review.
        server.until(() -> server.state().list("feedback").size() == 1);
        JsonObject review = server.state().list("feedback").get(0).getAsJsonObject();
        // Ratings set as numbers arrive as the strings "4" and "5", and the comment is stored
        // under "com".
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
        // The positive button of this first dialog is what moves the flow on to the code dialog.
        server.until(() -> EventScreens.dialog(summary) instanceof AttendDialog);
        ((AlertDialog) EventScreens.dialog(summary).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        server.until(() -> EventScreens.dialog(summary) instanceof AttendCodeDialog);
        android.app.Dialog code = EventScreens.dialog(summary).getDialog();
        ((EditText) code.findViewById(R.id.attend_OTP)).setText("4821");
        code.findViewById(R.id.attend_submitBtn).performClick();
        server.until(() -> attend.getVisibility() == View.GONE);
        // The check looks for the quoted user id anywhere in the JSON text of the matching rows.
        assertTrue(server.state().findAll("attending", "event_id", "27564").toString().contains("\"" + EventScreens.USER + "\""));
    }

    /** Event 25565, whose attend code is 1234, by a user who attends 27564; the screen is made again on the way. */
    @Test
    public void attendingAnotherEventThroughAnErrorAndARotation() throws Exception {
        // Event 25565 gets pre_networking "1", and the user is made to attend 27564, so the flow
        // runs for a user who already attends a different event.
        server.state().event("25565").addProperty("pre_networking", "1");
        server.state().list("attending").add(State.obj("event_id", "27564", "user_id", EventScreens.USER));
        Bundle args = new Bundle();
        // The arguments are the event fetched with getSingleeventNew through execute() and a tab
        // position of 0. Summary is then added to a plain AppCompatActivity rather than opened
        // through EventScreens.section.
        args.putSerializable("tabListResponseBundle", RetrofitApiManager.getClient().create(RetrofitApiServices.class)
                .getSingleeventNew("YOUR_API_KEY", EventScreens.USER, "25565", "", "", "1").execute().body());
        args.putInt("tabPosition", 0);
        Summary first = new Summary();
        first.setArguments(args);
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, first).commitNow();
        first.getView().findViewById(R.id.summary_attendBtn).performClick();
        server.until(() -> EventScreens.dialog(first) instanceof AttendDialog);
        // With failWith(500) the confirm step fails and shows the retry toast. failWith(0) then
        // lets requests succeed again, and the attend button is tapped anew.
        server.failWith(500);
        ((AlertDialog) EventScreens.dialog(first).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        server.until(() -> "Something went wrong, Please try again...".equals(ShadowToast.getTextOfLatestToast()));
        server.failWith(0);
        first.getView().findViewById(R.id.summary_attendBtn).performClick();
        server.until(() -> EventScreens.dialog(first) instanceof AttendDialog);
        // recreate builds a new fragment instance, so after the looper is idle the Summary is
        // looked up again in android.R.id.content, and the dialog is read through that instance.
        host.recreate();
        ShadowLooper.idleMainLooper();
        Summary again = (Summary) host.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        ((AlertDialog) EventScreens.dialog(again).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        server.until(() -> EventScreens.dialog(again) instanceof AttendCodeDialog);

        host.recreate();
        ShadowLooper.idleMainLooper();
        Summary summary = (Summary) host.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The attend button is taken from the screen after the second recreation, because that
        // screen's button must change visibility.
        View attend = summary.getView().findViewById(R.id.summary_attendBtn);
        android.app.Dialog code = EventScreens.dialog(summary).getDialog();
        ((EditText) code.findViewById(R.id.attend_OTP)).setText("1234");
        // A failed submit shows "Something went wrong", and the same submit button is tapped again
        // once failures are turned off.
        server.failWith(500);
        code.findViewById(R.id.attend_submitBtn).performClick();
        server.until(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        server.failWith(0);
        code.findViewById(R.id.attend_submitBtn).performClick();
        server.until(() -> attend.getVisibility() == View.GONE);
        assertTrue(server.state().findAll("attending", "event_id", "25565").toString().contains("\"" + EventScreens.USER + "\""));
    }

    @Test
    public void aVenueWithoutCoordinatesShowsNoMap() throws Exception {
        // A JSON null latitude on the event is enough to hide the whole map layout.
        server.state().event("27564").add("geo_latitude", JsonNull.INSTANCE);
        Summary summary = EventScreens.section("about");
        assertEquals(View.GONE, summary.getView().findViewById(R.id.summary_map_layout).getVisibility());
    }
}
