/*
 * Checks the profile editor's social sign-in paths without reaching Facebook or LinkedIn. The
 * Facebook test calls FacebookLogin's stored login callback, then runs its stored Graph request
 * over a fake connection, and finally saves the profile to the test server. The LinkedIn tests
 * call LinkedInLogin's activity-result hook and its stored API listener directly, and record what
 * it reports. field() reaches those private members by reflection, graphReply builds the
 * connection, and recording turns listener callbacks into strings.
 */
package com.prinotix.SocialSignin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.google.gson.JsonObject;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;
import com.prinotix.HomePageTest;
import com.prinotix.ProfileEdit.ProfileEdit1;
import com.prinotix.ProfileEdit.ProfileEdit1Test;
import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Facebook's and LinkedIn's services are not here. Facebook's answers reach FacebookLogin through the
 * SDK's own callbacks (the login result, then the Graph reply read by the SDK from a connection); the
 * LinkedIn stand-in signs nobody in.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSigninTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * getDeclaredField looks only at the runtime class, not its superclasses, so the field must be
     * declared there; setAccessible opens private fields.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** A Graph API connection answering 200 with the given body. */
    private static HttpURLConnection graphReply(String body) throws Exception {
        // Only what the request reads is overridden; connect and disconnect do nothing, so no
        // socket is opened.
        return new HttpURLConnection(new URL("https://graph.facebook.com/me")) {
            public InputStream getInputStream() {
                // Returns a fresh stream on each call, encoded with the platform default charset.
                return new ByteArrayInputStream(body.getBytes());
            }
            public int getResponseCode() {
                return 200;
            }
            public void connect() {
            }
            public void disconnect() {
            }
            public boolean usingProxy() {
                return false;
            }
        };
    }

    @Test
    @SuppressWarnings("unchecked")
    public void facebookProfileGivesTheProfilePhoto() throws Exception {
        // signedIn returns the preferences it wrote; they are used at the end to read the saved
        // photo URL.
        PrefManager prefs = HomePageTest.signedIn();
        ProfileEdit1 screen = ProfileEdit1Test.open(server);
        Executor sdkExecutor = FacebookSdk.getExecutor();
        FacebookSdk.setExecutor(task -> { });  // Facebook's hosts are not here: requests stay pending
        // The SDK executor is global, so the finally block restores it even when an assertion
        // fails; otherwise later tests would find their SDK tasks dropped.
        try {
            screen.findViewById(R.id.profile_edit1_dp_fb).performClick();
            // Tapping the Facebook photo option starts FacebookActivity for a result; the request
            // code is compared with the one the SDK issues.
            ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
            assertEquals(64206, login.requestCode);

            // The token's user id 1001 matches the id in the Graph reply below.
            AccessToken token = new AccessToken("token", FacebookSdk.getApplicationId(), "1001", Collections.singleton("public_profile"),
                    null, null, null, null, null);
            ((FacebookCallback<LoginResult>) field(screen.mFacebookLogin, "mFacebookConnectioncalback"))
                    .onSuccess(new LoginResult(token, Collections.singleton("public_profile"), Collections.<String>emptySet()));
            // The success callback leaves its profile request unsent because the executor drops
            // tasks; executeConnectionAndWait then runs it over the fake connection, so its
            // callback gets the id and names.
            GraphRequest me = (GraphRequest) field(screen.mFacebookLogin, "mFacebookProfileFetchrequest");
            GraphRequest.executeConnectionAndWait(graphReply("{\"id\":\"1001\",\"first_name\":\"Ravi\",\"last_name\":\"Menon\"}"),
                    Collections.singletonList(me));
        } finally {
            FacebookSdk.setExecutor(sdkExecutor);
        }
        // Once the profile arrives, the Facebook option's label takes this colour.
        assertEquals(Color.parseColor("#2081af"), ((TextView) screen.findViewById(R.id.profile_edit1_dp_fb_tv)).getCurrentTextColor());

        // Saving sends the Facebook id and photo priority f to the server, and stores the Graph
        // picture URL built from id 1001 as the photo.
        screen.findViewById(R.id.savebtn_profile).performClick();
        server.until(screen::isFinishing);
        JsonObject user = server.state().user("24531");
        assertEquals("1001", user.get("fbid").getAsString());
        assertEquals("f", user.get("photo_priority").getAsString());
        assertEquals("https://graph.facebook.com/1001/picture?type=large", prefs.getString(PrefConstants.PHOTOURL, ""));
    }

    @Test
    public void linkedInFailureIsReportedAndFetchesNoProfile() {
        Activity host = Robolectric.buildActivity(ProfileEdit1.class).setup().get();
        final List<String> heard = new ArrayList<>();
        LinkedInLogin login = new LinkedInLogin(host, recording(heard));
        login.signInWithLinkedIn();
        // The cancelled result reaches the listener as one error whose site id is 3672, with no
        // success.
        login.onActivityResultCall(3672, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList("error 3672"), heard);
    }

    @Test
    public void linkedInProfileWithoutAPictureIsReportedAsAnError() throws Exception {
        Activity host = Robolectric.buildActivity(ProfileEdit1.class).setup().get();
        final List<String> heard = new ArrayList<>();
        // The reply has an id, email, profile URL and name but no picture field, and the listener
        // reports it as a single error.
        LinkedInLogin login = new LinkedInLogin(host, recording(heard));
        // LinkedIn's host is not here: its profile reply reaches the listener the API helper would call
        ((ApiListener) field(login, "apiListener")).onApiSuccess(new ApiResponse(new JSONObject()
                .put("id", "li-24531").put("emailAddress", "ravi@mail.example").put("publicProfileUrl", "https://www.linkedin.com/in/ravi")
                .put("formattedName", "Ravi Menon")));
        assertEquals(Collections.singletonList("error 3672"), heard);
    }

    /** A listener that writes down what LinkedInLogin tells it. */
    private static SocialSignInListener recording(final List<String> heard) {
        // Each callback appends one entry, so the list shows both which callbacks ran and how many
        // times.
        return new SocialSignInListener() {
            public void onSuccessSocialSignIn(int socialSiteId, UserProfile userProfile) {
                heard.add("success");
            }
            public void onErrorSocialSignIn(int socialSiteId, String errorMessage) {
                heard.add("error " + socialSiteId);
            }
            public void onCancelledSocialSignIn(int socialSiteId, String errorMessage) {
                heard.add("cancelled");
            }
        };
    }
}
