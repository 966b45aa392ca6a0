/*
 * Checks the location check-in service from start to end. A providers-changed broadcast leads to
 * the service being started, and a simulated GPS fix makes it post one check-in to the test server
 * and save the coordinates in preferences, after which later fixes are ignored. The @Before step
 * enables GPS, grants fine location and signs a user in, and two tests then withdraw the
 * permission at different points.
 */
package com.prinotix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.prinotix.HomePageTest;
import com.prinotix.ServerRule;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChekInServiceTest {

    @Rule
    public ServerRule server = new ServerRule();

    private Application app;
    private LocationManager locationManager;
    private PrefManager prefs;

    @Before
    public void signedInWithGps() {
        app = RuntimeEnvironment.getApplication();
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // signedIn returns the preferences it wrote, so the tests can read the saved coordinates;
        // the user id checked later comes from this sign-in.
        prefs = HomePageTest.signedIn();
    }

    /** The receiver hands the broadcast to the service, and Android starts the service it asked for. */
    private void providersChanged() {
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        // Idling the main looper delivers the broadcast to the receiver before the started service
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ChekInService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records startService, so the service is built from the recorded intent
        // and run through onCreate and onStartCommand with start id 1.
        Robolectric.buildService(ChekInService.class, started).create().startCommand(0, 1);
    }

    private void fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        // The fix reaches whatever listeners the service registered with the shadow location
        // manager.
        shadowOf(locationManager).simulateLocation(location);
    }

    @Test
    public void locationFixChecksInOnce() {
        providersChanged();
        fix(12.97, 77.59);
        server.until(() -> server.state().list("checkins").size() == 1);

        JsonObject checkin = server.state().list("checkins").get(0).getAsJsonObject();
        assertEquals("24531", checkin.get("user_id").getAsString());
        // Coordinates travel as strings, so 12.97 must come back as exactly 12.97.
        assertEquals("12.97", checkin.get("lat").getAsString());
        assertEquals("77.59", checkin.get("lon").getAsString());
        assertEquals("1", checkin.get("type").getAsString());
        assertEquals("12.97", prefs.getString(PrefConstants.LATITUDE, ""));
        assertEquals("77.59", prefs.getString(PrefConstants.LONGITUDE, ""));

        fix(13.5, 78.0);  // the service stopped listening after its check-in
        server.settle();
        assertEquals(1, server.state().list("checkins").size());
    }

    @Test
    public void fixWithoutPermissionAsksForItInSettings() {
        providersChanged();
        // The permission is withdrawn after the service has started listening, so the fix still
        // arrives; the test then expects notification id 1 rather than a check-in.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        fix(12.97, 77.59);
        server.settle();

        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // Only create() runs, which is enough for this screen to launch the settings intent and
        // finish.
        OpenAppSettings settings = Robolectric.buildActivity(OpenAppSettings.class, tap).create().get();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        assertEquals("package:com.prinotix", opened.getDataString());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void startWithoutPermissionListensForNothing() {
        // Denying before the start means the fix below reaches no listener, so no check-in is
        // made.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        providersChanged();
        fix(12.97, 77.59);
        server.settle();
        assertEquals(0, server.state().list("checkins").size());
    }
}
