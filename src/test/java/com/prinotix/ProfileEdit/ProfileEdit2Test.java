/*
 * Tests the contact details screen and the mobile number change that runs through
 * UpdateMobileNumber and OTPPage. Before each test, preferences are seeded for user 24530, so the
 * screen opens with a known email, gender, date of birth and mobile number. Each test then
 * compares the server's record for that user and the preferences after a save or an OTP check. The
 * mobile flow goes from the editor to number entry to the OTP page, each activity built from the
 * intent the previous one started. The editor is paused and resumed around that flow to check that
 * it refreshes. Failure tests set the server to return 500 and check that stored values stay put.
 */
package com.prinotix.ProfileEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import com.android.internal.telephony.GsmAlphabet;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ProfileEdit2Test {

    @Rule
    public ServerRule server = new ServerRule();

    private PrefManager prefs;

    @Before
    public void signedIn() {
        prefs = new PrefManager(RuntimeEnvironment.getApplication());
        prefs.setString(PrefConstants.USERID, "24530");
        prefs.setString(PrefConstants.MOBILE, "919000000001");
        prefs.setString(PrefConstants.EMAILID, "asha.rao@example.com");
        prefs.setString(PrefConstants.GENDER, "Female");
        prefs.setString(PrefConstants.DOB, "12/5/1990");
    }

    private ActivityController<ProfileEdit2> open() {
        // Returns the controller rather than the activity, so the mobile test can pause and resume
        // the editor.
        return Robolectric.buildActivity(ProfileEdit2.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileEdit2.class)).setup();
    }

    @Test
    public void savesEmailAddressGenderAndPickedDateOfBirth() {
        ProfileEdit2 screen = open().get();
        // The stored "12/5/1990" is expected to be shown with its middle part padded, as
        // "12/05/1990".
        assertEquals("12/05/1990", ((TextView) screen.findViewById(R.id.dobbutton_profile)).getText().toString());

        ((EditText) screen.findViewById(R.id.email_profile)).setText("asha@northwind.example");
        ((EditText) screen.findViewById(R.id.profile_adressline)).setText("7 Lake View, Pune");
        // Switching to male should replace the seeded Female.
        screen.findViewById(R.id.radioButton_male).performClick();
        screen.findViewById(R.id.dobbutton_profile).performClick();
        server.settle();
        // The picker is found through its "Date Picker" fragment tag after settle lets pending
        // work run.
        DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Date Picker");
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        // DatePicker months count from zero, so month 2 is March. The button then shows
        // "5/3/1992": day first, no padding, the same form that is sent and stored.
        dialog.updateDate(1992, 2, 5);
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the date-set callback before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5/3/1992", ((TextView) screen.findViewById(R.id.dobbutton_profile)).getText().toString());

        screen.findViewById(R.id.savebtn_profile2).performClick();
        server.until(screen::isFinishing);

        // The server record and the preferences both take the new values; the preferences change
        // only when the save succeeds, as the next test checks.
        JsonObject user = server.state().user("24530");
        assertEquals("asha@northwind.example", user.get("email").getAsString());
        assertEquals("7 Lake View, Pune", user.get("address").getAsString());
        assertEquals("Male", user.get("gender").getAsString());
        assertEquals("5/3/1992", user.get("dob").getAsString());
        assertEquals("asha@northwind.example", prefs.getString(PrefConstants.EMAILID, ""));
        assertEquals("Male", prefs.getString(PrefConstants.GENDER, ""));
        assertEquals("5/3/1992", prefs.getString(PrefConstants.DOB, ""));
        assertEquals("Profile Updated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedSaveKeepsTheStoredContactDetails() {
        ProfileEdit2 screen = open().get();
        ((EditText) screen.findViewById(R.id.email_profile)).setText("asha@northwind.example");
        // A 500 from the server must leave the seeded email in the preferences and the screen
        // open.
        server.failWith(500);
        screen.findViewById(R.id.savebtn_profile2).performClick();
        server.settle();
        assertEquals("Something went wrong, Please try again later", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("asha.rao@example.com", prefs.getString(PrefConstants.EMAILID, ""));
    }

    @Test
    public void otpPageResendsOncePerCountdown() {
        Intent toOtp = new Intent(RuntimeEnvironment.getApplication(), OTPPage.class).putExtra("NEW_MOBILE", "919876543210");
        OTPPage otpPage = Robolectric.buildActivity(OTPPage.class, toOtp).setup().get();
        TextView resend = (TextView) otpPage.findViewById(R.id.insertotp_resend);
        // Idling 31 seconds of main-looper time runs the countdown out, after which the label
        // reads "Resend OTP".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("Resend OTP", resend.getText().toString());

        // Server requests are counted around two clicks 2 seconds apart. The first resends and
        // restarts the countdown, so the second, still inside it, must send nothing.
        int before = server.server().requests();
        resend.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        resend.performClick();
        server.settle();
        assertEquals(before + 1, server.server().requests());
        assertEquals("OTP Send", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otpScreensReportAFailedRequest() {
        // Both the number entry and the OTP check are expected to report "Error" when the server
        // returns 500.
        server.failWith(500);
        UpdateMobileNumber update = Robolectric.buildActivity(UpdateMobileNumber.class,
                new Intent(RuntimeEnvironment.getApplication(), UpdateMobileNumber.class)).setup().get();
        ((EditText) update.findViewById(R.id.update_mobile_number)).setText("9876543210");
        update.findViewById(R.id.update_mobile_getotp).performClick();
        server.settle();
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertFalse(update.isFinishing());

        // Clearing the toasts lets the wait below end on the OTP page's own toast instead of the
        // earlier one.
        ShadowToast.reset();
        Intent toOtp = new Intent(RuntimeEnvironment.getApplication(), OTPPage.class).putExtra("NEW_MOBILE", "919876543210");
        OTPPage otpPage = Robolectric.buildActivity(OTPPage.class, toOtp).setup().get();
        ((EditText) otpPage.findViewById(R.id.insertotp_otpspace)).setText("123456");
        otpPage.findViewById(R.id.insertotp_done).performClick();
        server.until(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        // The seeded mobile number stays in the preferences after the failed check.
        assertEquals("919000000001", prefs.getString(PrefConstants.MOBILE, ""));
    }

    @Test
    public void changesTheMobileNumberOnceItsOtpIsVerified() {
        ActivityController<ProfileEdit2> editor = open();
        // The edit control next to the number starts UpdateMobileNumber. Pausing the editor
        // mirrors it going to the background while the other screens run.
        editor.get().findViewById(R.id.profile_mobile_edit).performClick();
        Intent toUpdate = shadowOf(editor.get()).getNextStartedActivity();
        assertEquals(UpdateMobileNumber.class.getName(), toUpdate.getComponent().getClassName());
        editor.pause();

        UpdateMobileNumber update = Robolectric.buildActivity(UpdateMobileNumber.class, toUpdate).setup().get();
        ((EditText) update.findViewById(R.id.update_mobile_number)).setText("9876543210");
        // Typing the 10-digit "9876543210" is expected to put "919876543210" in the intent to the
        // OTP page, while the server keeps the OTP under the 10-digit form.
        update.findViewById(R.id.update_mobile_getotp).performClick();
        server.until(update::isFinishing);
        Intent toOtp = shadowOf(update).getNextStartedActivity();
        assertEquals(OTPPage.class.getName(), toOtp.getComponent().getClassName());
        assertEquals("919876543210", toOtp.getStringExtra("NEW_MOBILE"));
        // The real code is read from the server's "otps" map so the test can enter it.
        String otp = server.state().map("otps").get("9876543210").getAsString();

        OTPPage otpPage = Robolectric.buildActivity(OTPPage.class, toOtp).setup().get();
        EditText otpField = (EditText) otpPage.findViewById(R.id.insertotp_otpspace);
        // Whatever the real code is, this picks a different one: "000001" when it is "000000",
        // otherwise "000000". The first attempt is therefore always wrong.
        otpField.setText(otp.equals("000000") ? "000001" : "000000");
        otpPage.findViewById(R.id.insertotp_done).performClick();
        server.settle();
        assertEquals("You Entered a Wrong OTP", ShadowToast.getTextOfLatestToast());
        // A wrong code must leave the old number in the preferences.
        assertEquals("919000000001", prefs.getString(PrefConstants.MOBILE, ""));

        otpField.setText(otp);
        otpPage.findViewById(R.id.insertotp_done).performClick();
        server.until(otpPage::isFinishing);
        assertEquals("OTP is correct", ShadowToast.getTextOfLatestToast());
        assertEquals("919876543210", prefs.getString(PrefConstants.MOBILE, ""));
        // A correct code stores the prefixed number in the preferences and marks the 10-digit form
        // as verified on the server.
        assertTrue(server.state().map("verified_phones").has("9876543210"));

        // Resuming the editor must refresh the number it shows from the preferences.
        editor.resume();
        assertEquals("919876543210", ((TextView) editor.get().findViewById(R.id.profile_mobile_number)).getText().toString());
    }

    @Test
    public void otpPageTakesTheOtpFromTheOtpSendersSms() throws Exception {
        Intent toOtp = new Intent(RuntimeEnvironment.getApplication(), OTPPage.class).putExtra("NEW_MOBILE", "919876543210");
        OTPPage otpPage = Robolectric.buildActivity(OTPPage.class, toOtp).setup().get();
        // The six-digit code sits at offsets 56 to 62 of this text; the next line checks this so
        // the expected value matches the message.
        String text = "Dear user, the one time password to change your number: 482913 valid 10 min";
        assertEquals("482913", text.substring(56, 62));
        byte[] body = GsmAlphabet.stringToGsm7BitPacked(text);
        byte[] sender = GsmAlphabet.stringToGsm7BitPacked("MM-OTPSMS");
        // A raw SMS PDU is assembled from fixed header bytes, the packed sender name without its
        // first byte, more fixed bytes and the packed body. It is then delivered as the "pdus"
        // extra of an SMS_RECEIVED broadcast.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(new byte[]{0, 4, (byte) ((sender.length - 1) * 2), (byte) 0xD0}, 0, 4);
        pdu.write(sender, 1, sender.length - 1);
        pdu.write(new byte[]{0, 0, 0x52, 0x10, 0x71, 0x21, 0x43, 0x65, 0}, 0, 9);
        pdu.write(body, 0, body.length);
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{pdu.toByteArray()});
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // Idling lets the app's receiver handle the broadcast, which is expected to fill the OTP
        // field with the code from this sender's message.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("482913", ((EditText) otpPage.findViewById(R.id.insertotp_otpspace)).getText().toString());
    }
}
