/*
 * Walks the ticket booking screens against the test server's event 27564, passing the intent each
 * step starts into the next screen. The static helpers build that path: pick stores a signed-in
 * user's prefs and opens the picker on a category; tap and count act on picker rows; click returns
 * the started intent or null; views collects widgets of one type; review chains picker, details
 * and review. The tests cover the running total and the server cart, category and currency rules,
 * and failures on each screen. They also cover phone answers with country codes, the review totals
 * and contact edit, a free booking, and the capped ticket count screen.
 */
package com.prinotix.bookingTicket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hbb20.CountryCodePicker;
import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.entities.get_SingleEvent.TicketDatausers;
import com.prinotix.server.State;
import com.prinotix.utils.PrefManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The booking screens as the app joins them, on event 27564 of the replacement server's seed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp") // every row on one screen
public class BookingFlowTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** The prefs a signed-in user has, then the ticket picker as the event's "Book" button opens it. */
    public static PickAClass2 pick(ServerRule server, int category) {
        // The name stored here is what the review screen shows as the contact name, and the mobile
        // is what it hands to the edit screen.
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        prefs.setString(PrefConstants.USERID, "24530");
        prefs.setString(PrefConstants.FNAME, "Asha");
        prefs.setString(PrefConstants.LNAME, "Rao");
        prefs.setString(PrefConstants.EMAILID, "asha.rao@example.com");
        prefs.setString(PrefConstants.MOBILE, "9000000001");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), PickAClass2.class).putExtra("event_id", "27564");
        PickAClass2 screen = Robolectric.buildActivity(PickAClass2.class, in).setup().get();
        // The first settle lets the event load fill the spinner, and setting the category needs
        // its own settle before the rows follow.
        server.settle();
        ((Spinner) screen.findViewById(R.id.pickAclassSpinner)).setSelection(category);
        server.settle();
        return screen;
    }

    /**
     * Presses a button in the row at an adapter position, then settles so the cart request and the
     * total update finish before the caller reads them. The row must be laid out, or the holder
     * lookup returns null.
     */
    public static void tap(ServerRule server, PickAClass2 screen, int row, int button) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.pickaclass2_recyclerview);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(button).performClick();
        server.settle();
    }

    /**
     * Returns the intent that the click started, or null when it started nothing, which tests use
     * to show that a screen stayed put.
     */
    public static Intent click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Walks the tree depth-first and adds each view before its children, so list indexes follow
     * layout order, as the tests' get(0) and get(1) rely on. The same list is filled and returned.
     */
    public static <T extends View> List<T> views(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            views(((ViewGroup) root).getChildAt(i), type, found);
        }
        return found;
    }

    /** Two Standard Passes, each attendee's badge name typed, then the review screen. */
    public static Review review(ServerRule server) {
        // Two plus taps on row 0 give two attendees, and every text field on the details screen
        // gets the same name before proceeding.
        PickAClass2 picker = pick(server, 0);
        tap(server, picker, 0, R.id.row_counter_plus);
        tap(server, picker, 0, R.id.row_counter_plus);
        UserDetails details = Robolectric.buildActivity(UserDetails.class, click(picker, R.id.pickaclass2_proceedbtn)).setup().get();
        server.settle();
        for (EditText answer : views(details.findViewById(R.id.userInfo_RV), EditText.class, new ArrayList<EditText>())) {
            answer.setText("Asha");
        }
        Review review = Robolectric.buildActivity(Review.class, click(details, R.id.user_details_proceedbtn)).setup().get();
        server.settle();
        return review;
    }

    public static JsonObject booking(ServerRule server) {
        // Returns the first booking in server state, which the tests read after the review screen
        // has loaded.
        return server.state().list("bookings").get(0).getAsJsonObject();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A ticket of event 27564 in the server's data, which a test may change. */
    public static JsonObject ticket(ServerRule server, int id) {
        // Searches the event's ticket_data by ticket_id and returns null when no ticket matches.
        // The returned object is the element held in the server's data, so a test edits it before
        // the picker loads.
        for (JsonElement t : server.state().event("27564").getAsJsonArray("ticket_data")) {
            if (t.getAsJsonObject().get("ticket_id").getAsInt() == id) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    private static String count(PickAClass2 screen, int row) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.pickaclass2_recyclerview);
        // Reads a picker row's counter text as it is shown on screen.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.row_counter_value)).getText().toString();
    }

    private JsonObject cart(PickAClass2 screen) {
        String cookie = new PrefManager(screen).getString(PrefConstants.SESSION_ID, "");
        // The session pref holds a cookie that starts with "cart_session=", and stripping that
        // prefix gives the key of this screen's cart in the server's "carts" map.
        return server.state().map("carts").getAsJsonObject(cookie.replace("cart_session=", "")).getAsJsonObject("items");
    }

    @Test
    public void pickingTicketsKeepsTheCartAndTheRunningTotal() {
        PickAClass2 screen = pick(server, 0);
        assertEquals("Product Summit 2030", text(screen, R.id.pick_a_class2_title));
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.pickaclass2_recyclerview)).getAdapter().getItemCount());

        // Plus on row 0, plus on row 1, plus on row 0, then minus on row 1 leaves two of ticket
        // 101 and none of row 1, and 2 × 1500 gives 3000.0.
        tap(server, screen, 0, R.id.row_counter_plus);
        tap(server, screen, 1, R.id.row_counter_plus);
        tap(server, screen, 0, R.id.row_counter_plus);
        tap(server, screen, 1, R.id.row_counter_minus);
        assertEquals("3000.0", text(screen, R.id.pickaclass2_grand_total));
        assertEquals("₹", text(screen, R.id.pick_a_class2_currency_symbol));
        String cookie = new PrefManager(screen).getString(PrefConstants.SESSION_ID, "");
        JsonObject carts = server.state().map("carts");
        // A single cart shows that every tap used the same session, and row 1's item is gone after
        // its minus, leaving only "101":2.
        assertEquals(1, carts.size());
        JsonObject cart = carts.getAsJsonObject(cookie.replace("cart_session=", ""));
        assertEquals("{\"101\":2}", cart.getAsJsonObject("items").toString());

        Intent next = click(screen, R.id.pickaclass2_proceedbtn);
        assertEquals(UserDetails.class.getName(), next.getComponent().getClassName());
        // The next screen gets the event id under "EVENT_ID", not under the "event_id" key the
        // picker was started with.
        assertEquals("27564", next.getStringExtra("EVENT_ID"));
    }

    @Test
    public void switchingCategoryStartsTheCartAnew() {
        PickAClass2 screen = pick(server, 0);
        tap(server, screen, 0, R.id.row_counter_plus);
        // a quick second tap on minus, before the row is drawn again
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.pickaclass2_recyclerview);
        View minus = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.row_counter_minus);
        minus.performClick();
        minus.performClick();
        server.settle();
        assertEquals("0", count(screen, 0));
        assertEquals("0.0", text(screen, R.id.pickaclass2_grand_total));

        tap(server, screen, 0, R.id.row_counter_plus);
        ((Spinner) screen.findViewById(R.id.pickAclassSpinner)).setSelection(1);
        server.settle();
        // Category 1 starts with a 0.0 total and no currency symbol. After the plus on row 0,
        // ticket 104 at 2500 is the only cart item, so the 101 from category 0 did not carry over.
        assertEquals("0.0", text(screen, R.id.pickaclass2_grand_total));
        assertEquals("", text(screen, R.id.pick_a_class2_currency_symbol));
        tap(server, screen, 1, R.id.row_counter_plus); // sold out: its plus does nothing
        tap(server, screen, 0, R.id.row_counter_plus);
        assertEquals("0", count(screen, 1));
        assertEquals("2500.0", text(screen, R.id.pickaclass2_grand_total));
        assertEquals("{\"104\":1}", cart(screen).toString());
    }

    @Test
    public void rowsOfAnotherCurrencyCannotBeAdded() {
        // Ticket 102 is row 1, and it is set to USD before the picker loads. Once row 0 is in the
        // cart, row 1's plus is disabled while row 2's stays enabled.
        ticket(server, 102).addProperty("currency", "USD");
        PickAClass2 screen = pick(server, 0);
        tap(server, screen, 0, R.id.row_counter_plus);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.pickaclass2_recyclerview);
        assertFalse(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.row_counter_plus).isEnabled());
        assertTrue(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.row_counter_plus).isEnabled());
    }

    @Test
    public void pickerKeepsCountAndTotalWhenTheServerFails() {
        // The first screen loads while the server answers 500 and must show the error toast. The
        // second loads offline and must still hide its loader.
        server.failWith(500);
        PickAClass2 failed = Robolectric.buildActivity(PickAClass2.class,
                new Intent(RuntimeEnvironment.getApplication(), PickAClass2.class).putExtra("event_id", "27564")).setup().get();
        server.settle();
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        server.offline();
        PickAClass2 offline = Robolectric.buildActivity(PickAClass2.class,
                new Intent(RuntimeEnvironment.getApplication(), PickAClass2.class).putExtra("event_id", "27564")).setup().get();
        server.settle();
        assertEquals(View.GONE, offline.findViewById(R.id.pick_a_class_loader).getVisibility());
        // The system property prinotix.server is set to the test server's url before requests are
        // allowed to succeed again.
        System.setProperty("prinotix.server", server.server().url());
        server.failWith(0);

        PickAClass2 screen = pick(server, 0);
        tap(server, screen, 0, R.id.row_counter_plus);
        // With 500 on the second plus, count and total stay at one ticket, 1 × 1500. Offline, a
        // minus also leaves them as they are, and the server cart still holds only "101":1.
        server.failWith(500);
        ShadowToast.reset();
        tap(server, screen, 0, R.id.row_counter_plus);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertEquals("1", count(screen, 0));
        assertEquals("1500.0", text(screen, R.id.pickaclass2_grand_total));
        server.offline();
        tap(server, screen, 0, R.id.row_counter_minus);
        assertEquals("1", count(screen, 0));
        assertEquals("1500.0", text(screen, R.id.pickaclass2_grand_total));
        assertEquals("₹", text(screen, R.id.pick_a_class2_currency_symbol));
        assertEquals("{\"101\":1}", cart(screen).toString());
    }

    @Test
    public void attendeeScreenAndReviewShowAFailedServer() {
        PickAClass2 picker = pick(server, 0);
        tap(server, picker, 1, R.id.row_counter_plus);
        Intent toDetails = click(picker, R.id.pickaclass2_proceedbtn);
        // Failures start only after the picker's intent is taken, so just the details screen's own
        // load fails; its loader is hidden and the toast is shown.
        server.failWith(500);
        UserDetails details = Robolectric.buildActivity(UserDetails.class, toDetails).setup().get();
        server.settle();
        assertEquals(View.GONE, details.findViewById(R.id.user_details_loader).getVisibility());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());

        // The answers are filled by index (first radio, first checkbox, then the phone and email
        // fields), so proceeding is allowed and Review starts.
        List<EditText> fields = views(details.findViewById(R.id.userInfo_RV), EditText.class, new ArrayList<EditText>());
        views(details.findViewById(R.id.userInfo_RV), RadioButton.class, new ArrayList<RadioButton>()).get(0).performClick();
        views(details.findViewById(R.id.userInfo_RV), CheckBox.class, new ArrayList<CheckBox>()).get(0).performClick();
        fields.get(0).setText("9811122233");
        fields.get(1).setText("asha@northwind.example");
        ShadowToast.reset();
        Review review = Robolectric.buildActivity(Review.class, click(details, R.id.user_details_proceedbtn)).setup().get();
        server.settle();
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        // After Review's load fails, the toast shows while its loader stays visible.
        assertEquals(View.VISIBLE, review.findViewById(R.id.review_ticket_loader).getVisibility());

        server.offline();
        ShadowToast.reset();
        // The same intent rebuilds the details screen while offline, and it must hide its loader
        // as in the 500 case.
        details = Robolectric.buildActivity(UserDetails.class, toDetails).setup().get();
        server.settle();
        assertEquals(View.GONE, details.findViewById(R.id.user_details_loader).getVisibility());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoPhoneQuestionsKeepTheirOwnNumbers() {
        // Ticket 102's third question, a phone question, is copied with id 7 and a new title and
        // appended, so the attendee gets two phone questions.
        JsonArray questions = ticket(server, 102).getAsJsonArray("questions");
        JsonObject office = questions.get(2).getAsJsonObject().deepCopy();
        office.addProperty("id", "7");
        office.addProperty("question", "Office phone");
        questions.add(office);
        PickAClass2 picker = pick(server, 0);
        tap(server, picker, 1, R.id.row_counter_plus);
        UserDetails details = Robolectric.buildActivity(UserDetails.class, click(picker, R.id.pickaclass2_proceedbtn)).setup().get();
        server.settle();
        View root = details.findViewById(R.id.userInfo_RV);
        views(root, RadioButton.class, new ArrayList<RadioButton>()).get(0).performClick();
        views(root, CheckBox.class, new ArrayList<CheckBox>()).get(0).performClick();
        List<EditText> fields = views(root, EditText.class, new ArrayList<EditText>());
        // Field 2 is the added office phone, while fields 0 and 1 are the first phone and the
        // email.
        fields.get(2).setText("7700900123");
        fields.get(0).setText("9811122233");
        fields.get(1).setText("asha@northwind.example");
        // The second country picker belongs to the office phone. After its item is chosen, the
        // first phone is typed again to check that its own code did not change.
        views(root, CountryCodePicker.class, new ArrayList<CountryCodePicker>()).get(1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // United Kingdom, +44
        fields.get(0).setText("9811122234");

        Intent next = click(details, R.id.user_details_proceedbtn);
        TicketDatausers attendee = ((ArrayList<TicketDatausers>) next.getBundleExtra("USERLISTBUNDLE").getSerializable("USERDETAILSLIST")).get(0);
        // Each answer joins the dialling code and the number: the first phone keeps 91 at index 2,
        // and the office phone at index 4 gets 44.
        assertEquals("919811122234", attendee.getUsersQuestionsList().get(2).getAnswer());
        assertEquals("447700900123", attendee.getUsersQuestionsList().get(4).getAnswer());
    }

    @Test
    public void proceedingWithNoTicketStaysOnThePicker() {
        PickAClass2 screen = pick(server, 0);
        // With no ticket counted, proceeding starts no screen.
        assertNull(click(screen, R.id.pickaclass2_proceedbtn));
    }

    @Test
    public void attendeesAnswerTheirQuestionsBeforeTheReview() {
        PickAClass2 picker = pick(server, 0);
        tap(server, picker, 1, R.id.row_counter_plus);
        UserDetails details = Robolectric.buildActivity(UserDetails.class, click(picker, R.id.pickaclass2_proceedbtn)).setup().get();
        server.settle();
        assertEquals("Product Summit 2030", text(details, R.id.userinfo_event_title));
        View questions = details.findViewById(R.id.userInfo_RV);
        // Before any answer is given, proceeding starts nothing, so the questions must be answered
        // first.
        assertNull(click(details, R.id.user_details_proceedbtn));

        // Picking the second radio is stored as "Non-veg", and the first checkbox gives "Keynote".
        views(questions, RadioButton.class, new ArrayList<RadioButton>()).get(1).performClick();
        views(questions, CheckBox.class, new ArrayList<CheckBox>()).get(0).performClick();
        List<EditText> fields = views(questions, EditText.class, new ArrayList<EditText>());
        fields.get(0).setText("9811122233");
        fields.get(1).setText("asha@northwind.example");
        Intent next = click(details, R.id.user_details_proceedbtn);
        assertEquals(Review.class.getName(), next.getComponent().getClassName());
        TicketDatausers attendee = ((ArrayList<TicketDatausers>) next.getBundleExtra("USERLISTBUNDLE").getSerializable("USERDETAILSLIST")).get(0);
        assertEquals("Non-veg", attendee.getUsersQuestionsList().get(0).getAnswer());
        assertEquals("Keynote", attendee.getUsersQuestionsList().get(1).getAnswer());
        // The phone answer is prefixed with the default code 91.
        assertEquals("919811122233", attendee.getUsersQuestionsList().get(2).getAnswer());
        assertEquals("asha@northwind.example", attendee.getUsersQuestionsList().get(3).getAnswer());
    }

    @Test
    public void reviewShowsTheServerTotalsAndTheEditedContact() {
        Review screen = review(server);
        // Two passes at 1500 give the subtotal 3000.00, and the fees of 540.00 bring it to 3540.
        // The screen shows the grand total 3610.80 as the server returns it.
        assertEquals("3000.00", text(screen, R.id.review_ticket_subtotal));
        assertEquals("540.00", text(screen, R.id.review_row_fees));
        assertEquals("3610.80", text(screen, R.id.review_ticket_grand_total));
        assertEquals("Standard Pass : 2\n", text(screen, R.id.review_ticket_class));
        assertEquals("Asha Rao", text(screen, R.id.review_ticket_name));
        JsonObject answers = booking(server).getAsJsonObject("answers");
        // The name typed on the details screen is stored under answers "1", question_data "0",
        // field "ans".
        assertEquals("Asha", State.str(answers.getAsJsonObject("1").getAsJsonObject("question_data").getAsJsonObject("0"), "ans"));

        Intent edit = click(screen, R.id.review_edit_user);
        // The edit screen is started with the contact's current code and mobile.
        assertEquals("91", edit.getStringExtra("primaryCode"));
        assertEquals("9000000001", edit.getStringExtra("primaryMobile"));
        // receiveResult hands a RESULT_OK intent to the review screen as if the edit screen had
        // returned, and the screen then shows the new name and the code joined to the mobile with
        // a space.
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("primaryName", "Ravi Kumar")
                .putExtra("primaryEmail", "ravi@example.com").putExtra("primaryMobile", "7700900123").putExtra("primaryCode", "44"));
        assertEquals("Ravi Kumar", text(screen, R.id.review_ticket_name));
        assertEquals("44 7700900123", text(screen, R.id.review_ticket_mobile));
    }

    @Test
    public void freeBookingIsCapturedWithoutPayment() {
        PickAClass2 picker = pick(server, 0);
        tap(server, picker, 2, R.id.row_counter_plus);
        // The details screen is only built, not clicked, so the review intent is read from the
        // activities the application started.
        Robolectric.buildActivity(UserDetails.class, click(picker, R.id.pickaclass2_proceedbtn)).setup();
        Intent toReview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Review review = Robolectric.buildActivity(Review.class, toReview).setup().get();
        server.settle();
        assertEquals("0.00", text(review, R.id.review_ticket_grand_total));

        // Paying a 0.00 total starts PaymentStatus directly with the payment id "free_bookingid",
        // and the booking is confirmed once that screen has loaded.
        Intent status = click(review, R.id.review_paynow_btn);
        assertEquals("free_bookingid", status.getStringExtra("payment_id"));
        PaymentStatus ticket = Robolectric.buildActivity(PaymentStatus.class, status).setup().get();
        server.settle();
        assertEquals(View.VISIBLE, ticket.findViewById(R.id.payment_status_generating_finish).getVisibility());
        assertEquals("free_bookingid", text(ticket, R.id.payment_status_payment_id));
        assertEquals("confirmed", State.str(booking(server), "status"));
    }

    @Test
    public void ticketCountIsCappedByTheClassAndHandedOn() {
        // TicketCount gets the event id and a category name instead of a row chosen on the picker.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), TicketCount.class)
                .putExtra("event_id", "27564").putExtra("category", "Hands-on Lab");
        TicketCount screen = Robolectric.buildActivity(TicketCount.class, in).setup().get();
        server.settle();
        assertEquals("Product Summit 2030", text(screen, R.id.ticket_count_event_title));
        // Six plus taps stop at 5, so the class caps the count, and the proceed intent passes "5"
        // on as ticket_count.
        for (int i = 0; i < 6; i++) {
            screen.findViewById(R.id.counter_plus).performClick();
        }
        assertEquals("5", text(screen, R.id.counter_value));
        Intent next = click(screen, R.id.ticket_count_proceedbtn);
        assertEquals("5", next.getStringExtra("ticket_count"));
        assertTrue(next.getComponent().getClassName().endsWith("UserDetails"));
    }

    @Test
    public void ticketCountStopsItsLoaderOffline() {
        server.offline();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), TicketCount.class)
                .putExtra("event_id", "27564").putExtra("category", "Hands-on Lab");
        TicketCount screen = Robolectric.buildActivity(TicketCount.class, in).setup().get();
        // Offline, the test waits for the error toast and then checks that the loader is hidden.
        server.until(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.ticket_count_loader).getVisibility());
    }
}
