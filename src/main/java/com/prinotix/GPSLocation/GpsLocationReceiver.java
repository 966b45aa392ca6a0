/*
 * Starts ChekInService whenever a broadcast is received, and also implements the LocationListener
 * and HTTP callback interfaces. The location callbacks only log their argument under the "abc"
 * tag. checkIn builds its parameters through NetworkRequestParam and sends them with a
 * NetworkRequestManager. That manager is given API id 2001 and this object as its callback, and
 * the three result callbacks here have empty bodies.
 */
package com.prinotix.GPSLocation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.prinotix.NetworkRequest.HttpConnectionCallBack;
import com.prinotix.NetworkRequest.NetworkRequestManager;
import com.prinotix.NetworkRequest.NetworkRequestParam;
import com.prinotix.service.ChekInService;

import java.util.HashMap;

public class GpsLocationReceiver extends BroadcastReceiver implements LocationListener, HttpConnectionCallBack {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The service is started on every broadcast. If it is already running, startService
        // delivers one more start request to it instead of creating a second instance.
        context.startService(new Intent(context, ChekInService.class));


    }

    @Override
    public void onLocationChanged(Location location) {
        // Concatenating with "" turns a null location into the text "null", so Log.d always
        // receives a string.
        Log.d("abc", "" + location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.d("abc", "" + status);
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.d("abc", "" + provider);
    }

    @Override
    public void onProviderDisabled(String provider) {
        if (LocationManager.GPS_PROVIDER.equals(provider)) {

        }
    }

    /**
     * Sends a check-in request for the given location
     *
     * @param userid
     * @param venueid
     * @param lat
     * @param lng
     * @param type
     */
    private void checkIn(String userid, String venueid, String lat, String lng, String type) {
        // The value 2001 is the apiId that the callbacks below receive, which lets them tell this
        // request apart from others.
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(2001, this);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();

        HashMap<String, String> reqParam = networkRequestParam.checkIn(userid, venueid, lat, lng, type);

        networkRequestManager.sendRequest("https://app.example/dev/api/bio/checkedin?", reqParam);
    }

    @Override
    public void onReqSend(int apiId) {

    }

    @Override
    public void onSuccess(int apiId, String responseString) {

    }

    @Override
    public void onError(int apiId, String error) {

    }
}
