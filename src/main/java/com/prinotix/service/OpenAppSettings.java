package com.prinotix.service;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Opened from ChekInService's "This App Require Peermissions" notification: shows this app's page in
 * the system settings, where the location permission can be granted, and closes itself.
 */
public class OpenAppSettings extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
        finish();
    }
}
