/*
 * Robolectric tests of the settings screen and the SOS numbers screen. Before each test a session
 * flag and user id are written to preferences. The tests toggle the mute switches and the private
 * account, checking the duration value in preferences and the user's "private" field on the
 * server. They also sign out, checking preferences, the counter table and the SignUp start, and
 * save SOS numbers, where a short number blocks the save.
 */
package com.prinotix.Profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.prinotix.Databases.CounterDatabase;
import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.SignUp;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Settings (drawer) and the SOS numbers screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public ServerRule server = new ServerRule();

    private Application app;
    private PrefManager prefs;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        prefs = new PrefManager(app);
        // Every screen here reads this signed-in session from preferences, so it is written before
        // any activity is built.
        prefs.setString(PrefConstants.SESSION, "true");
        prefs.setString(PrefConstants.USERID, "24530");
    }

    @Test
    public void mutesPushesAndMakesTheAccountPrivate() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.settings_mutepushCard).performClick();
        // The mute toggles write "true" at once, with no server round trip to wait for.
        assertEquals("true", prefs.getString(PrefConstants.MUTEPUSHCARD, ""));
        settings.findViewById(R.id.muteConnectRequestToggle).performClick();
        assertEquals("true", prefs.getString(PrefConstants.MUTECONNECTCARD, ""));

        // Turning the private account on stores "1" both in preferences and in the user's
        // "private" field on the server.
        settings.findViewById(R.id.settings_private_account).performClick();
        server.until(() -> "1".equals(prefs.getString(PrefConstants.PRIVATEACCOUNT_DURATION, "")));
        assertEquals("1", server.state().user("24530").get("private").getAsString());
        // Picking the other duration option changes both values to "2".
        settings.findViewById(R.id.radioButton_7).performClick();
        server.until(() -> "2".equals(prefs.getString(PrefConstants.PRIVATEACCOUNT_DURATION, "")));
        assertEquals("2", server.state().user("24530").get("private").getAsString());
        // Turning it off hides the duration options, and the stored value becomes "3".
        settings.findViewById(R.id.settings_private_account).performClick();
        assertEquals(View.GONE, settings.findViewById(R.id.settings_private_account_options).getVisibility());
        server.until(() -> "3".equals(prefs.getString(PrefConstants.PRIVATEACCOUNT_DURATION, "")));
        assertEquals("3", server.state().user("24530").get("private").getAsString());

        // on for 24 hours, off, and on again
        settings.findViewById(R.id.settings_private_account).performClick();
        server.until(() -> "1".equals(prefs.getString(PrefConstants.PRIVATEACCOUNT_DURATION, "")));
        settings.findViewById(R.id.settings_private_account).performClick();
        server.until(() -> "3".equals(prefs.getString(PrefConstants.PRIVATEACCOUNT_DURATION, "")));
        settings.findViewById(R.id.settings_private_account).performClick();
        // After off, turning the account on again goes back to "1", not to the "2" chosen earlier.
        server.until(() -> "1".equals(prefs.getString(PrefConstants.PRIVATEACCOUNT_DURATION, "")));
        assertEquals("1", server.state().user("24530").get("private").getAsString());
    }

    @Test
    public void signsOut() {
        // Non-zero counters make it visible that signing out empties the table.
        new CounterDatabase(app).updateCounters(1, 1, 1, 1);
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.setting_signout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen finishes only after sign-out completes, so that is what the test waits for.
        server.until(() -> settings.isFinishing());
        assertEquals(SignUp.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals("false", prefs.getString(PrefConstants.SESSION, ""));
        // The default "x" proves that USERID was overwritten with an empty string rather than
        // removed, since a missing key would return "x".
        assertEquals("", prefs.getString(PrefConstants.USERID, "x"));
        // Zero rows: the whole counter table is cleared.
        assertEquals(0, new CounterDatabase(app).getAllCounterDatas().getCount());
    }

    @Test
    public void savesSosNumbersOnlyWhenBothAreValid() {
        SOSSettings sos = Robolectric.buildActivity(SOSSettings.class).setup().get();
        ((EditText) sos.findViewById(R.id.sos_settings_number1)).setText("98765");
        ((EditText) sos.findViewById(R.id.sos_settings_number2)).setText("9123456789");
        // With a 5-digit first number the save is refused, and the server's sos_one stays empty.
        sos.findViewById(R.id.sos_settings_save_btn).performClick();
        server.settle();
        assertEquals("", server.state().user("24530").get("sos_one").getAsString());

        ((EditText) sos.findViewById(R.id.sos_settings_number1)).setText("9876543210");
        // With both numbers at 10 digits the save goes through and the screen finishes.
        sos.findViewById(R.id.sos_settings_save_btn).performClick();
        server.until(() -> sos.isFinishing());
        // Saved numbers gain a "91" prefix: 9876543210 is stored as 919876543210.
        assertEquals("919876543210", server.state().user("24530").get("sos_one").getAsString());
        assertEquals("919123456789", prefs.getString(PrefConstants.SOS_NUMBER_TWO, ""));
        // The second number is checked only by its ending on the server, while preferences hold it
        // with the prefix.
        assertTrue(server.state().user("24530").get("sos_two").getAsString().endsWith("9123456789"));
    }
}
