/*
 * Robolectric tests of the booking history screen, run against the server state held by
 * ServerRule. Each test seeds the server or cuts it off, stores a user id and builds the activity
 * through open, then reads its views. The first test checks two things: only the confirmed booking
 * is listed, and the row's QR code and the dialog opened from the row both encode that booking's
 * payment id. The other tests cover an empty history and a lost connection.
 */
package com.prinotix.Profile;

import static com.prinotix.server.State.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prinotix.PreEvent.EventScreens;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookingHistoryTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Stores the user id before the activity is built, so the load the screen starts on setup is
     * made for that user. settle then lets that load finish, so callers can read views straight
     * away.
     */
    private BookingHistory open(String userId) {
        new PrefManager(RuntimeEnvironment.getApplication()).setString(PrefConstants.USERID, userId);
        BookingHistory screen = Robolectric.buildActivity(BookingHistory.class).setup().get();
        server.settle();
        return screen;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listsConfirmedBookingsAndOpensTheirQrCode() throws Exception {
        // Maps ticket type "101" to a count of 2. The row later shows "2" as the ticket count and
        // "Standard Pass", a name that comes from the server's data rather than from this test.
        JsonObject items = obj("101", 2);
        server.state().list("bookings").add(obj("booking_id", "90500", "user_id", "24530", "event_id", "27564",
                "status", "confirmed", "payment_id", "pay_hist_1", "items", items, "primary", obj("name", "Asha Rao")));
        // Same user and event, but pending and with no payment_id. The adapter count of 1 below
        // shows that this booking is filtered out.
        server.state().list("bookings").add(obj("booking_id", "90501", "user_id", "24530", "event_id", "27564",
                "status", "pending", "items", items, "primary", obj("name", "Asha Rao")));
        BookingHistory screen = open("24530");

        assertEquals(View.VISIBLE, screen.findViewById(R.id.booking_history_ready_layout).getVisibility());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.bh_recycle_view);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Product Summit 2030", ((TextView) row.findViewById(R.id.bh_event_name)).getText().toString());
        assertEquals("pay_hist_1", ((TextView) row.findViewById(R.id.bh_tnX_id)).getText().toString());
        assertEquals("Standard Pass", ((TextView) row.findViewById(R.id.bh_catagory)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.bh_ticket_count)).getText().toString());
        View rowCode = row.findViewById(R.id.bh_qrcode);
        // EventScreens.qr decodes the drawable the supplier returns. Matching the payment id shows
        // that the row's code is built from payment_id and not from booking_id.
        assertEquals("pay_hist_1", EventScreens.qr(server, rowCode::getBackground));

        row.findViewById(R.id.bh_layout_click).performClick();
        // Idling the main looper lets the fragment transaction started by the click commit before
        // the lookup by tag "f".
        shadowOf(screen.getMainLooper()).idle();
        DialogFragment qr = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("f");
        assertNotNull(qr);
        // The dialog receives the payment id as its "paymentId" argument and renders the same code
        // again.
        assertEquals("pay_hist_1", qr.getArguments().getString("paymentId"));
        View code = qr.getDialog().findViewById(R.id.qr_display_layout);
        assertEquals("pay_hist_1", EventScreens.qr(server, code::getBackground));
    }

    @Test
    public void noBookingsShowsTheEmptyView() {
        // This user has no bookings in the seed, so the empty view replaces the ready layout.
        BookingHistory screen = open("24531");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bh_empty).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.booking_history_ready_layout).getVisibility());
    }

    @Test
    public void noNetworkStopsTheLoaderWithAMessage() {
        // Going offline before open makes the first load fail. The loader must still be hidden and
        // the generic failure toast shown.
        server.offline();
        BookingHistory screen = open("24530");
        assertEquals(View.GONE, screen.findViewById(R.id.booking_history_loading_layout).getVisibility());
        assertEquals("Something went wrong !", ShadowToast.getTextOfLatestToast());
    }
}
