/*
 * Runs as a started service that asks the location manager for network and GPS fixes and turns the
 * next fix into a check-in request. onStartCommand registers this object as listener for each
 * enabled provider it has permission for. onLocationChanged then, when the stored session flag is
 * "true", saves the coordinates in preferences and posts them through checkIn, whose network
 * callbacks come back to this same object under id 2001. After handling a fix the service either
 * stops all its location updates, when permission is held, or posts a notification that leads to
 * an app settings screen.
 */
package com.prinotix.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.prinotix.NetworkRequest.HttpConnectionCallBack;
import com.prinotix.NetworkRequest.NetworkRequestManager;
import com.prinotix.NetworkRequest.NetworkRequestParam;
import com.prinotix.R;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;

import java.util.HashMap;

/**
 * Acts as its own LocationListener and HttpConnectionCallBack, so location fixes and request
 * results both arrive on this instance.
 */
public class ChekInService extends Service implements LocationListener, HttpConnectionCallBack {

    // Minimum time for updating location from the provider in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60; // 1 min
    // Minimum distance for updating location from the provider in meters
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;  // 10 m

    /**
     * Set in onStartCommand; onLocationChanged and onProviderEnabled use it without a null check,
     * so they depend on onStartCommand having run first.
     */
    private LocationManager mLocationManager;

    /**
     * Replaced with a new PrefManager on every non-null fix; it supplies the session flag and user
     * id and stores the last coordinates.
     */
    PrefManager prefManager;

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    /**
     * Binding always throws, so the service can only be used through startService.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Fetched again on every start command. Each start registers this same listener again, and
        // a repeat registration for a provider replaces the earlier request for it.
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Log.d("locationlistener", "true");

        if (mLocationManager != null) {
            // getting GPS status
            boolean isGPSEnabled = mLocationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            boolean isNetworkEnabled = mLocationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // Each enabled provider registers this same listener when fine or coarse location
            // permission is granted, so with both on, fixes may come from either. Updates come at
            // most every 60 000 ms and only after at least 10 m of movement.
            if (isNetworkEnabled) {
                // The network request is skipped only when both fine and coarse permissions are
                // missing; either one alone is enough.
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    //Location updates need user permision

                    Log.i("Checked In #Location", "Location fetures required user permision !");
                } else {
                    mLocationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    if (mLocationManager != null) {
                        // The cached fix is only logged, not checked in, so the first check-in
                        // waits for a fresh update from the provider.
                        Location location = mLocationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {
                            Log.i("Checked In #Location","Location " + location.getLongitude() + ", " + location.getLatitude());
                        }
                    }
                }
            }

            // Same permission rule as the network branch, written the other way round: GPS updates
            // are requested when either permission is granted.
            if (isGPSEnabled && (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                mLocationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        MIN_TIME_BW_UPDATES,
                        MIN_DISTANCE_CHANGE_FOR_UPDATES, this);

                Location location = mLocationManager
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                // getLastKnownLocation returns null when the provider has no cached fix yet, hence
                // the check before logging.
                if (location != null) {
                    Log.i("Checked In #Location", "Location " + location.getLongitude() + ", " + location.getLatitude());
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onReqSend(int apiId) {
    }

    @Override
    public void onSuccess(int apiId, String responseString) {
        // Logs for any success without reading apiId or the response; 2001 is the only id this
        // class sends.
        Log.i("Checked In #Location","Location updated");
    }

    @Override
    public void onError(int apiId, String error) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // A null fix skips the check-in but still reaches the permission check below.
        if (location != null) {
            prefManager = new PrefManager(getApplicationContext());
            Log.i("Checked In #Location","Location " + location.getLongitude() + ", " + location.getLatitude());
            // Checks in only when SESSION holds exactly "true"; any other value, including the ""
            // default, just logs the fix.
            if (prefManager.getString(PrefConstants.SESSION, "").equals("true")){
                prefManager.setString(PrefConstants.LATITUDE, ""+location.getLatitude());
                prefManager.setString(PrefConstants.LONGITUDE, ""+location.getLongitude());
                // The venue id is sent empty and the status is always "1"; coordinates go as
                // decimal strings, e.g. latitude 12.5 becomes "12.5".
                checkIn(prefManager.getString(PrefConstants.USERID, ""), "", ""+ location.getLatitude(), ""+ location.getLongitude(), "1");
            }
        }

        // With neither permission held the user is notified. Otherwise removeUpdates drops every
        // provider registration for this listener, so after one fix no more arrive until the
        // service is started again.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showNotification();
        }
        else {
            mLocationManager.removeUpdates(this);
        }

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            Log.i("Checked In #Location","Location updates need user permision...");
        } else {
            // Whichever provider was enabled, only the GPS provider's cached fix is read, and only
            // to log it.
            Location location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            if (location != null) {
                Log.i("Checked In #Location","Location " + location.getLongitude() + ", " + location.getLatitude());
            }
        }
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    private void checkIn(String user_id, String venu_id,String lat,String lon,String check_in_status) {
        // Id 2001 tags this request; onReqSend, onSuccess and onError on this service receive it
        // back.
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(2001, this);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();
        HashMap<String, String> reqParam =  networkRequestParam.checkIn(user_id, venu_id,lat,lon,check_in_status);
        networkRequestManager.sendRequest("https://backend.example/dev/api/bio/checkedin?", reqParam);

    }

    public void showNotification(){

        // Builds an alert that dismisses itself on tap, plays a custom sound and shows the
        // launcher icon as its large image.
        NotificationManager manager=(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mybuilder=new NotificationCompat.Builder(this);
        Uri soundUrinew= Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification);
        mybuilder.setSmallIcon(R.drawable.notification_small_logo);
        mybuilder.setTicker("New Notification");
        mybuilder.setContentTitle("Chkdin");
        mybuilder.setSound(soundUrinew);

        BitmapDrawable bmp=(BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher);

        mybuilder.setLargeIcon(bmp.getBitmap());
        mybuilder.setContentText("This App Require Peermissions to run smoothly");
        mybuilder.setAutoCancel(true);

        // Tapping opens OpenAppSettings; with request code 0 and no flags the PendingIntent is
        // built the same way on every call.
        Intent in=new Intent(ChekInService.this, OpenAppSettings.class);

        PendingIntent p=PendingIntent.getActivity(ChekInService.this, 0, in, 0);

        // The notification id below is fixed at 1, so repeated calls replace the one on screen
        // rather than stacking new ones.
        mybuilder.setContentIntent(p);

        // Issue the notification
        manager.notify(1, mybuilder.build());
    }
}
