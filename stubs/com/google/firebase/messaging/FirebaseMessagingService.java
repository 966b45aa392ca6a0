// Stand-in for Firebase messaging's service (not served for the support library): the base Service that
// the push host hands each RemoteMessage to; here a run or a test plays that host.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
