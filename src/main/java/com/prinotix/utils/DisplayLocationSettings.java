package com.prinotix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * When location is off, opens the system's location settings; the Activity hears back through
 * onActivityResult with request code 561. Nothing happens when location is already on.
 */
public class DisplayLocationSettings {

    private static final int REQUEST_CHECK_SETTINGS = 561;

    private Context context;
    private Activity activity;

    public DisplayLocationSettings(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void displayLocationSettingsRequest() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return;
        }
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CHECK_SETTINGS);
    }
}
