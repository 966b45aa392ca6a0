/*
 * Walks the sign-in path under Robolectric against the ServerRule test server. It covers
 * MainActivity's routing with and without a session and without a network, SignUp requesting an
 * OTP, and OTPVerification accepting the server's code, refusing a wrong one, closing its progress
 * when a resend fails and filling its box from an incoming SMS. The @Before step gives the app a
 * package signature and the READ_SMS permission. requestOtp chains the first two screens by
 * building OTPVerification from the intent SignUp issued. The expected codes are read from the
 * server's state, not fixed in the test.
 */
package com.prinotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.android.internal.telephony.GsmAlphabet;
import com.prinotix.Databases.Database;
import com.prinotix.PreEvent.EventScreens;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.server.State;
import com.prinotix.utils.PrefManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads back the preferences the screens write, so session and user fields can be checked
     * after sign-in.
     */
    private final PrefManager prefs = new PrefManager(app);

    @Before
    public void device() {
        // Android's part: the installed app is signed, and the user allowed reading the OTP SMS
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("30")};
        shadowOf(app).grantPermissions("android.permission.READ_SMS");
    }

    private static String started(Intent in) {
        // Gives null when nothing was started, so assertions compare against null instead of
        // throwing.
        return in == null ? null : in.getComponent().getClassName();
    }

    @Test
    public void aFirstStartGoesToSignUpAndASignedInOneHome() {
        // The count is stored in the local database before the start; the last assertion shows
        // MainActivity loads it into UserDatabases.notificationCount.
        new Database(app).updateNotificationCount(4);
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no session preference, the start screen hands over to SignUp and finishes itself.
        assertEquals(SignUp.class.getName(), started(shadowOf(first).getNextStartedActivity()));
        assertTrue(first.isFinishing());
        assertEquals(4, UserDatabases.notificationCount);

        // The session flag is the string true; with it set, a second start goes to HomePage
        // instead.
        prefs.setString(PrefConstants.SESSION, "true");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(HomePage.class.getName(), started(shadowOf(again).getNextStartedActivity()));
    }

    @Test
    public void offlineTheStartStaysOnItsNoticeUntilOk() {
        // With a null active network the app sees no connection, so it starts nothing and shows
        // its notice.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(start.isFinishing());
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // Only the notice's positive button finishes the activity; the looper is idled so the work
        // posted by the click runs before the check.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
    }

    /** The SMS_RECEIVED broadcast of one GSM 7-bit SMS from an alphanumeric sender. */
    public static Intent sms(String from, String text) throws Exception {
        // Both texts are packed into GSM 7-bit form, where the first byte of each result holds the
        // septet count.
        byte[] body = GsmAlphabet.stringToGsm7BitPacked(text);
        byte[] sender = GsmAlphabet.stringToGsm7BitPacked(from);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The third header byte is derived from the packed sender: a sender packing to 9 bytes
        // with its count byte gives (9 - 1) * 2 = 16.
        pdu.write(new byte[]{0, 4, (byte) ((sender.length - 1) * 2), (byte) 0xD0}, 0, 4);
        // Starts at index 1 to leave out the sender's count byte.
        pdu.write(sender, 1, sender.length - 1);
        pdu.write(new byte[]{0, 0, 0x52, 0x10, 0x71, 0x21, 0x43, 0x65, 0}, 0, 9);
        // The body is written whole, count byte included.
        pdu.write(body, 0, body.length);
        // The single PDU goes in the pdus extra as an Object array.
        return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{pdu.toByteArray()});
    }

    /** SignUp sends the number for an OTP; returns the OTP screen as SignUp starts it. */
    private OTPVerification requestOtp(String number) {
        SignUp signUp = Robolectric.buildActivity(SignUp.class).setup().get();
        ((EditText) signUp.findViewById(R.id.signup_number)).setText(number);
        signUp.findViewById(R.id.signup_getotp).performClick();
        // The OTP request is answered over the network, so the test waits for the next screen;
        // peek leaves the intent for getNextStartedActivity to take.
        server.until(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        Intent next = shadowOf(signUp).getNextStartedActivity();
        assertEquals(OTPVerification.class.getName(), started(next));
        // The OTP screen is built from the very intent SignUp sent, so it receives whatever SignUp
        // put on it, such as the number it displays.
        return Robolectric.buildActivity(OTPVerification.class, next).setup().get();
    }

    @Test
    public void aNewUserSignsInWithTheOtpTheServerSent() {
        OTPVerification otpScreen = requestOtp("9876543210");
        // The number typed without a country code is displayed with +91 in front.
        assertEquals("OTP Sent to +919876543210",
                ((TextView) otpScreen.findViewById(R.id.otp_verification_mobile_display)).getText().toString());
        // Collects every text on screen, lowercased, so the checks below see each label regardless
        // of case.
        String shown = String.join("\n", EventScreens.texts(otpScreen.findViewById(android.R.id.content))).toLowerCase();
        assertTrue(shown, shown.contains("resend otp in"));
        // indexOf equals lastIndexOf only if a label occurs at most once, so neither label may be
        // shown twice.
        for (String label : new String[]{"sent to", "resend otp"}) {
            assertEquals(shown, shown.indexOf(label), shown.lastIndexOf(label));
        }

        // The server keeps the code it issued for each number in its otps map; setting the box's
        // text alone is enough to start verification here.
        String otp = State.str(server.state().map("otps"), "9876543210");
        ((EditText) otpScreen.findViewById(R.id.otp_text_box)).setText(otp);
        server.until(() -> shadowOf(otpScreen).peekNextStartedActivity() != null);
        Intent home = shadowOf(otpScreen).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), started(home));
        // Both flags together clear the sign-in screens from the back stack.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());

        // The server keys the new user by the number with the 91 prefix, and the saved user id
        // must match that record's id.
        String id = State.str(server.state().userByPhone("919876543210"), "id");
        assertEquals("true", prefs.getString(PrefConstants.SESSION, ""));
        assertEquals(id, prefs.getString(PrefConstants.USERID, ""));
        assertEquals("919876543210", prefs.getString(PrefConstants.MOBILE, ""));
        // A new user's photo is the default picture path on the server's own address.
        assertEquals(server.server().url() + "/ios_images/userpic.jpg", prefs.getString(PrefConstants.PHOTOURL, ""));
    }

    @Test
    public void aWrongOtpIsRefused() {
        OTPVerification otpScreen = requestOtp("9000000001");
        ((EditText) otpScreen.findViewById(R.id.otp_text_box)).setText("123456");
        // With 123456 typed, the screen toasts Incorrect OTP, starts nothing and sets no session.
        server.until(() -> "Incorrect OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(otpScreen).getNextStartedActivity());
        assertFalse("true".equals(prefs.getString(PrefConstants.SESSION, "")));
    }

    @Test
    public void aFailedResendClosesItsProgress() {
        OTPVerification otpScreen = requestOtp("9000000001");
        shadowOf(otpScreen.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // Points the app at a port where nothing listens, as ServerRule.offline() does, so the
        // resend fails; its progress dialog must show at once and close once the failure arrives.
        System.setProperty("prinotix.server", "http://127.0.0.1:1");
        otpScreen.findViewById(R.id.verify_resend_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        server.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theOtpSmsFillsTheBoxAndAShortOneIsSkipped() throws Exception {
        OTPVerification otpScreen = requestOtp("9000000001");
        EditText box = (EditText) otpScreen.findViewById(R.id.otp_text_box);
        // This text is ignored and leaves the box empty.
        app.sendBroadcast(sms("AD-CHKDIN", "Your OTP has expired."));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", box.getText().toString());

        String otp = State.str(server.state().map("otps"), "9000000001");
        String text = "Dear user, your one time password to sign in to Chekdin " + otp + " is valid for 10 min";
        // Pins the OTP to characters 56 to 61 of the message; the expired notice above is only 21
        // characters long and filled nothing.
        assertEquals(otp, text.substring(56, 62));
        app.sendBroadcast(sms("AD-CHKDIN", text));
        shadowOf(Looper.getMainLooper()).idle();
        // A box filled from the SMS verifies on its own, as a typed one does, and the screen moves
        // on to HomePage.
        assertEquals(otp, box.getText().toString());
        server.until(() -> shadowOf(otpScreen).peekNextStartedActivity() != null);
        assertEquals(HomePage.class.getName(), started(shadowOf(otpScreen).getNextStartedActivity()));
    }
}
