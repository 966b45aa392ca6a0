/*
 * Covers the social sign-in path of the authentication page against the test server. The tests
 * register a user with a social id, register through the number field and its button, and look up
 * a social id the server doesn't know. The static social sign-in flag and id in UserDatabases are
 * set by each test and cleared after it. Reflection reaches methods that no button leads to.
 */
package com.prinotix.socialauthentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.prinotix.HomePage;
import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.UserDatabases;
import com.prinotix.server.State;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationPageTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void noSocialSignIn() {
        // Both are static, so leaving them set would make later tests see a social sign-in.
        UserDatabases.fbflag = 0;
        UserDatabases.fbid = null;
    }

    @Test
    public void aFacebookUserIsRegisteredThenFoundByTheirId() throws Exception {
        AuthenticationPage page = Robolectric.buildActivity(AuthenticationPage.class).setup().get();
        UserDatabases.fbflag = 1;
        UserDatabases.fbid = "200002";
        // the register request with the profile a social sign-in would give (no such sign-in is here): the test sends it
        Method signUp = AuthenticationPage.class.getDeclaredMethod("signUp", String.class, String.class, String.class,
                String.class, String.class, String.class, String.class, String.class, String.class, String.class,
                String.class, String.class, String.class);
        // The lookup above must match all thirteen String parameters exactly, or getDeclaredMethod
        // throws NoSuchMethodException; setAccessible lets the call reach the method whatever its
        // access.
        signUp.setAccessible(true);
        // The social id passed here matches the one set in fbid, and it is how the new user is
        // found on the server afterwards.
        signUp.invoke(page, "919811112222", "n1", "Kiran Das", "pw", "kiran@mail.example", "Kiran", "Das",
                "919811112222", "", "200002", "", "Acme", "Engineer");

        server.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), home.getComponent().getClassName());
        // The toast is matched exactly, including its trailing space.
        assertEquals("Welcome ", ShadowToast.getTextOfLatestToast());
        assertEquals("true", page.getSharedPreferences("logincredentials", Context.MODE_PRIVATE).getString("fbflag", ""));
        assertEquals("Kiran Das", State.str(server.state().find("users", "fbid", "200002"), "displayname"));
    }

    @Test
    public void theButtonRegistersTheNumber() {
        AuthenticationPage page = Robolectric.buildActivity(AuthenticationPage.class).setup().get();
        UserDatabases.fbflag = 1;
        UserDatabases.fbid = "300003";
        ((EditText) page.findViewById(R.id.authentication_new_number)).setText("9811113333");
        page.findViewById(R.id.authentication_getotp).performClick();
        server.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(HomePage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The typed 9811113333 is stored as 919811113333, with 91 in front, on the user found by
        // the social id.
        assertEquals("919811113333", State.str(server.state().find("users", "fbid", "300003"), "phone"));
    }

    @Test
    public void anUnknownSocialIdClosesTheProgressAndSaysSo() throws Exception {
        AuthenticationPage page = Robolectric.buildActivity(AuthenticationPage.class).setup().get();
        UserDatabases.fbflag = 1;
        Method checkfbid = AuthenticationPage.class.getDeclaredMethod("checkfbid", String.class);
        checkfbid.setAccessible(true);
        checkfbid.invoke(page, "399999");
        // The progress dialog is open as soon as the lookup starts, and the wait runs until the
        // failed lookup closes it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        server.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("User not found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
