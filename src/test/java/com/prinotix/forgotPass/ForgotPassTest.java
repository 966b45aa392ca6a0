/*
 * Walks the password reset flow against the test server. Entering a registered number requests an
 * OTP and moves on to the check screen, where a wrong OTP is refused and the one the server stored
 * resets the password. Other tests cover an unregistered number and the check screen's SMS reading
 * and resend limit. request() fills the first screen and presses the button, and callers then wait
 * on the server.
 */
package com.prinotix.forgotPass;

import static com.prinotix.server.State.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.hbb20.CountryCodePicker;
import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.SignInTest;
import com.prinotix.server.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ForgotPassTest {
    @Rule
    public ServerRule server = new ServerRule();

    private ForgotPass request(int code, String number) {
        ForgotPass screen = Robolectric.buildActivity(ForgotPass.class).setup().get();
        ((CountryCodePicker) screen.findViewById(R.id.forgot_pass_new_countrycode)).setCountryForPhoneCode(code);
        ((EditText) screen.findViewById(R.id.forgot_pass_new_number)).setText(number);
        screen.findViewById(R.id.forgot_pass_getotp).performClick();
        return screen;
    }

    @Test
    public void resetsThePasswordWithTheOtpTheServerSent() {
        // a one-digit country code: the number must reach set_pwd as it reached forgot_pwd
        server.state().list("users").add(obj("id", "24600", "username", "15550001111", "phone", "15550001111"));
        // Country code 1 plus 5550001111 must arrive as 15550001111, matching the stored user's
        // phone.
        ForgotPass screen = request(1, "5550001111");
        server.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ForgotPassOTPCheck.class.getName(), next.getComponent().getClassName());
        assertEquals("15550001111", next.getStringExtra("NEW_MOBILE"));
        // The request screen finishes itself once it hands over to the check screen.
        assertTrue(screen.isFinishing());

        ForgotPassOTPCheck check = Robolectric.buildActivity(ForgotPassOTPCheck.class, next).setup().get();
        ((EditText) check.findViewById(R.id.forgotpass_checkotp_otpspace)).setText("000000");
        ((EditText) check.findViewById(R.id.forgotpass_checkotp_newpass)).setText("secret1");
        // The first attempt uses 000000, which is asserted to be refused, and the screen stays
        // open for another try.
        check.findViewById(R.id.forgotpass_checkotp_done).performClick();
        server.settle();
        assertEquals("You Entered a Wrong OTP", ShadowToast.getTextOfLatestToast());
        assertTrue(!check.isFinishing());

        // The server keys the stored OTP by the number without its country code, while the user
        // record holds the full number.
        String otp = State.str(server.state().map("otps"), "5550001111");
        ((EditText) check.findViewById(R.id.forgotpass_checkotp_otpspace)).setText(otp);
        check.findViewById(R.id.forgotpass_checkotp_done).performClick();
        server.settle();
        assertEquals("Password Updated", ShadowToast.getTextOfLatestToast());
        assertTrue(check.isFinishing());
        // The password typed on the check screen is what the server now keeps for that user.
        assertEquals("secret1", State.str(server.state().userByPhone("15550001111"), "password"));
    }

    @Test
    public void anUnknownNumberIsRefused() {
        ForgotPass screen = request(91, "9899999999");
        // Waits on the refusal toast itself, since the refusal starts no activity to wait on.
        server.until(() -> "You are not a registered User".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void otpScreenSkipsAShortSmsAndResendsOncePerCountdown() throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ForgotPassOTPCheck.class).putExtra("NEW_MOBILE", "919000000001");
        ForgotPassOTPCheck check = Robolectric.buildActivity(ForgotPassOTPCheck.class, in).setup().get();
        // The SMS text holds no digits, so the OTP field must stay empty after the main looper
        // delivers it.
        RuntimeEnvironment.getApplication().sendBroadcast(SignInTest.sms("MM-OTPSMS", "Your OTP has expired."));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((EditText) check.findViewById(R.id.forgotpass_checkotp_otpspace)).getText().toString());

        // Advancing the main looper clock by 61 seconds lets the resend countdown end, so the
        // first click below is allowed to send.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        int before = server.server().requests();
        check.findViewById(R.id.forgotpass_checkotp_resend).performClick();
        server.settle();
        assertEquals("OTP Send", ShadowToast.getTextOfLatestToast());
        check.findViewById(R.id.forgotpass_checkotp_resend).performClick();  // again while the next countdown runs
        server.settle();
        // Only one request is counted across both clicks: the second, made while the new countdown
        // runs, sends nothing.
        assertEquals(before + 1, server.server().requests());
    }
}
