/*
 * Checks the contact-edit screen end to end against the server rule's state. A cart and a pending
 * booking are seeded, a session id is stored in preferences, and the screen is opened with the
 * current contact as extras. After two fields are edited and the update button is clicked, the
 * test waits for the screen to finish. It then checks both the result extras handed back to the
 * caller and the booking's primary contact held in the server state.
 */
package com.prinotix.bookingTicket;

import static com.prinotix.server.State.obj;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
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

@RunWith(RobolectricTestRunner.class)
public class UpdatePrimaryDetailsTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void editedContactIsSavedOnTheBookingAndReturned() {
        // The cart, the booking and the stored session all use 90600, and booking id 90601 ties
        // the cart to the booking.
        server.state().map("carts").add("90600", obj("session", "90600", "booking_id", "90601", "event_id", "27564",
                "items", obj("101", 1)));
        JsonObject booking = obj("booking_id", "90601", "session", "90600", "status", "pending",
                "primary", obj("name", "Asha Rao", "email", "asha.rao@example.com", "country_code", "91", "phone", "9000000001"));
        // The assertions at the end read this same object, so they expect the update to change it
        // in place rather than add a new booking.
        server.state().list("bookings").add(booking);
        new PrefManager(RuntimeEnvironment.getApplication()).setString(PrefConstants.SESSION_ID, "cart_session=90600");

        // as Review opens it
        Intent in = new Intent(RuntimeEnvironment.getApplication(), UpdatePrimaryDetails.class)
                .putExtra("primaryName", "Asha Rao").putExtra("primaryEmail", "asha.rao@example.com")
                .putExtra("primaryCode", "91").putExtra("primaryMobile", "9000000001");
        // setup() takes the activity through create, start and resume, so the fields are already
        // filled from the extras when checked.
        UpdatePrimaryDetails screen = Robolectric.buildActivity(UpdatePrimaryDetails.class, in).setup().get();
        assertEquals("Asha Rao", ((EditText) screen.findViewById(R.id.user_info_update_fullname)).getText().toString());
        ((EditText) screen.findViewById(R.id.user_info_update_fullname)).setText("Ravi Kumar");
        ((EditText) screen.findViewById(R.id.user_info_update_phone)).setText("9811122233");
        screen.findViewById(R.id.update_user_info_update_btn).performClick();
        // The update goes through the server, so the test waits until the screen calls finish
        // rather than asserting right after the click.
        server.until(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("Ravi Kumar", result.getStringExtra("primaryName"));
        assertEquals("9811122233", result.getStringExtra("primaryMobile"));
        // The country code was not edited, so it must come back unchanged as 91; the email on the
        // booking must likewise keep its old value.
        assertEquals("91", result.getStringExtra("primaryCode"));
        JsonObject primary = booking.getAsJsonObject("primary");
        assertEquals("Ravi Kumar", primary.get("name").getAsString());
        assertEquals("9811122233", primary.get("phone").getAsString());
        assertEquals("asha.rao@example.com", primary.get("email").getAsString());
    }
}
