/*
 * Runs RegistrationIntentService against the fake server and checks the stored device record holds
 * the signed-in user's id and this device's push token.
 */
package com.prinotix.GcmPushnotification;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.provider.Settings;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.prinotix.PreEvent.EventScreens;
import com.prinotix.ServerRule;
import com.prinotix.server.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegistrationIntentServiceTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void savesThePushTokenOfThisDeviceForTheSignedInUser() {
        EventScreens.signIn();
        // The device key is the package name, an underscore and ANDROID_ID; "a1b2c3" gives
        // "com.prinotix_a1b2c3".
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // Creating the service and starting one command runs its registration work.
        Robolectric.buildService(RegistrationIntentService.class, new Intent()).create().startCommand(0, 1);

        // The request finishes asynchronously, so the test waits for the key to appear before
        // reading it.
        server.until(() -> server.state().map("devices").has("com.prinotix_a1b2c3"));
        JsonObject device = server.state().map("devices").getAsJsonObject("com.prinotix_a1b2c3");
        assertEquals("24530", State.str(device, "user_id"));
        // The stored token must equal the one FirebaseInstanceId hands this device.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), State.str(device, "fcm_id"));
    }
}
