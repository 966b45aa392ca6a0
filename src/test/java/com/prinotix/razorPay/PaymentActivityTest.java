/*
 * Exercises the payment screen that follows the booking review built by BookingFlowTest's helpers.
 * It covers applying and removing a coupon on the server, handing off to the checkout activity,
 * the status screen for refused, paid and failed payments, and the booking history. The checkout
 * itself never runs; each test calls the screen's success or error callback directly, and status()
 * builds the status screen from the intent the payment screen started.
 */
package com.prinotix.razorPay;

import static com.prinotix.bookingTicket.BookingFlowTest.booking;
import static com.prinotix.bookingTicket.BookingFlowTest.click;
import static com.prinotix.bookingTicket.BookingFlowTest.review;
import static com.prinotix.bookingTicket.BookingFlowTest.text;
import static com.prinotix.bookingTicket.BookingFlowTest.ticket;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinotix.PreEvent.EventScreens;
import com.prinotix.Profile.BookingHistory;
import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.bookingTicket.CouponCodeList;
import com.prinotix.bookingTicket.PaymentStatus;
import com.prinotix.server.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp") // every row on one screen
public class PaymentActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private PaymentActivity pay() {
        // Each call walks a new review screen, so a second payment in one test starts from a fresh
        // review; 3610.80 is the total with no coupon.
        Intent in = click(review(server), R.id.review_paynow_btn);
        PaymentActivity screen = Robolectric.buildActivity(PaymentActivity.class, in).setup().get();
        assertEquals("Pay : INR 3610.80", text(screen, R.id.activity_payment_paynowBtn));
        return screen;
    }

    private PaymentStatus status(PaymentActivity screen) {
        // The server is settled after the build, so the status screen's requests have finished
        // before any view is read.
        PaymentStatus status = Robolectric.buildActivity(PaymentStatus.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        server.settle();
        return status;
    }

    @Test
    public void couponIsAppliedAndRemovedOnTheServer() {
        PaymentActivity screen = pay();
        Intent pickCoupon = click(screen, R.id.razor_coupon_unselected_layout);
        CouponCodeList coupons = Robolectric.buildActivity(CouponCodeList.class, pickCoupon).setup().get();
        RecyclerView list = (RecyclerView) coupons.findViewById(R.id.coupon_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        coupons.findViewById(R.id.coupon_apply_btn).performClick();
        // Robolectric does not pass a result between separately built activities, so the coupon
        // list's result is delivered to the payment screen by hand.
        shadowOf(screen).receiveResult(pickCoupon, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        server.settle();

        assertEquals("EARLY10", text(screen, R.id.razor_coupon_text));
        // With the coupon, the shown discount is 300.00, while the grand total falls by 361.08, a
        // tenth of 3610.80.
        assertEquals("300.00", text(screen, R.id.activity_payment_discountAmount));
        assertEquals("3249.72", text(screen, R.id.activity_payment_grandTotal));
        assertEquals("EARLY10", State.str(booking(server), "coupon"));

        screen.findViewById(R.id.razor_coupon_remove).performClick();
        server.settle();
        assertEquals(View.GONE, screen.findViewById(R.id.coupon_applied_review).getVisibility());
        assertEquals("3610.80", text(screen, R.id.activity_payment_grandTotal));
        // Removing the coupon clears it on the server too, not only on screen.
        assertEquals("", State.str(booking(server), "coupon"));
    }

    /**
     * Native graphics gives the QR drawable real pixels for EventScreens.qr to decode.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unpaidPaymentIsRefusedAndPaidOneEndsInTheHistory() throws Exception {
        PaymentActivity screen = pay();
        screen.findViewById(R.id.razor_paynow_btn).performClick();
        server.settle();
        Intent checkout = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
        // 361080 is 3610.80 in paise, the unit the checkout options carry.
        assertTrue(checkout.getStringExtra("OPTIONS").contains("\"amount\":361080"));
        // the payment service is not here: its outcome arrives as it would call it
        screen.onPaymentSuccess("pay_unpaid_1");
        PaymentStatus refused = status(screen);
        assertEquals(View.VISIBLE, refused.findViewById(R.id.payment_status_generating_error).getVisibility());
        // A success reported for a payment the server does not hold as paid shows the error state
        // and leaves the booking pending.
        assertEquals("pending", State.str(booking(server), "status"));

        // markPaid makes the server treat this payment id as paid, so the same flow now ends in a
        // ticket.
        server.markPaid("pay_paid_1");
        screen = pay();
        screen.onPaymentSuccess("pay_paid_1");
        PaymentStatus ticket = status(screen);
        assertEquals(View.VISIBLE, ticket.findViewById(R.id.payment_status_generating_finish).getVisibility());
        assertEquals("pay_paid_1", text(ticket, R.id.payment_status_payment_id));
        assertEquals("2", text(ticket, R.id.payment_status_ticket_count));
        ImageView code = (ImageView) ticket.findViewById(R.id.payment_status_qrcode);
        assertEquals("pay_paid_1", EventScreens.qr(server, code::getDrawable));

        BookingHistory history = Robolectric.buildActivity(BookingHistory.class).setup().get();
        server.settle();
        RecyclerView rows = (RecyclerView) history.findViewById(R.id.bh_recycle_view);
        // Only the paid booking shows in the history; the refused one adds no row.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("pay_paid_1", ((TextView) rows.getChildAt(0).findViewById(R.id.bh_tnX_id)).getText().toString());
    }

    @Test
    public void checkoutGetsTheAmountInWholePaise() {
        // A ticket price of 125 makes the total 300.90, which must reach checkout as 30090; the
        // trailing comma proves no further digit or fraction follows.
        ticket(server, 101).addProperty("price", "125");
        PaymentActivity screen = Robolectric.buildActivity(PaymentActivity.class, click(review(server), R.id.review_paynow_btn)).setup().get();
        assertEquals("300.90", text(screen, R.id.activity_payment_grandTotal));
        screen.findViewById(R.id.razor_paynow_btn).performClick();
        server.settle();
        Intent checkout = shadowOf(screen).getNextStartedActivity();
        assertTrue(checkout.getStringExtra("OPTIONS").contains("\"amount\":30090,"));
    }

    @Test
    public void failedPaymentShowsRetry() {
        PaymentActivity screen = pay();
        // The error callback is called directly, and only the failure view is checked, not the
        // meaning of code 2.
        screen.onPaymentError(2, "cancelled");
        PaymentStatus failed = status(screen);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.payment_status_body_failure).getVisibility());
        failed.findViewById(R.id.payment_failure_retry_btn).performClick();
        // Retry finishes the status screen; where the app goes next is not checked.
        assertTrue(failed.isFinishing());
    }
}
