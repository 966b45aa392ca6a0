package com.prinotix.socialauthentication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.prinotix.HomePage;
import com.prinotix.ServerRule;
import com.prinotix.UserDatabases;
import com.prinotix.server.State;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationPageTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void noSocialSignIn() {
        UserDatabases.fbflag = 0;
        UserDatabases.fbid = null;
    }

    @Test
    public void aFacebookUserIsRegisteredThenFoundByTheirId() throws Exception {
        AuthenticationPage page = Robolectric.buildActivity(AuthenticationPage.class).setup().get();
        UserDatabases.fbflag = 1;
        UserDatabases.fbid = "200002";
        // nothing in the app calls the register request (a private method): the test does
        Method signUp = AuthenticationPage.class.getDeclaredMethod("signUp", String.class, String.class, String.class,
                String.class, String.class, String.class, String.class, String.class, String.class, String.class,
                String.class, String.class, String.class);
        signUp.setAccessible(true);
        signUp.invoke(page, "919811112222", "n1", "Kiran Das", "pw", "kiran@mail.example", "Kiran", "Das",
                "919811112222", "", "200002", "", "Acme", "Engineer");

        server.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), home.getComponent().getClassName());
        assertEquals("Welcome ", ShadowToast.getTextOfLatestToast());
        assertEquals("true", page.getSharedPreferences("logincredentials", Context.MODE_PRIVATE).getString("fbflag", ""));
        assertEquals("Kiran Das", State.str(server.state().find("users", "fbid", "200002"), "displayname"));
    }
}
