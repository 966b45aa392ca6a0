package com.prinotix.GPSLocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * The device's last known position. canGetLocation is false without an enabled provider or the
 * location permission; latitude and longitude stay 0.0 until a fix is known, and a single fresh
 * update is asked for so that a later tracker finds one.
 */
public class GPSTracker implements LocationListener {

    private boolean canGetLocation = false;
    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (!lm.isProviderEnabled(provider)) {
                    continue;
                }
                Location location = lm.getLastKnownLocation(provider);
                canGetLocation = true;
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    return;
                }
                lm.requestSingleUpdate(provider, this, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
