package com.prinotix.GcmPushnotification;

import android.app.IntentService;
import android.content.Intent;

/**
 * Registers this device for pushes. Its only callers are private methods nothing calls, and the
 * tree holds no push-token source: it does nothing until a token can be had.
 */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
