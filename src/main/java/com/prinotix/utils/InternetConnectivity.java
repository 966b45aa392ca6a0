/*
 * The caller builds it with a listener and then calls registerInternetReceiver. From then on, each
 * connectivity broadcast makes the inner receiver query the active network and pass true only when
 * one exists and is connected.
 */
package com.prinotix.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells its listener whether a network is available each time connectivity changes.
 */
public class InternetConnectivity {

    public interface NetworkStateChangedListener {
        void onNetworkCHanged(Boolean isAvailable);
    }

    private Context context;
    private NetworkStateChangedListener listener;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no network at all, so the null check
            // yields false instead of throwing.
            listener.onNetworkCHanged(info != null && info.isConnected());
        }
    };

    public InternetConnectivity(Context context, NetworkStateChangedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void registerInternetReceiver() {
        // A receiver registered this way without a handler runs onReceive on the main thread, so
        // the listener is called there too.
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
