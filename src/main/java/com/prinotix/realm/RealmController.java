package com.prinotix.realm;

import android.app.Activity;

import io.realm.Realm;

/**
 * One controller for the process, handing out the chat's Realm.
 */
public class RealmController {

    private static RealmController instance;

    private Realm realm;

    public static RealmController with(Activity activity) {
        if (instance == null) {
            instance = new RealmController();
        }
        return instance;
    }

    public Realm getRealm() {
        return realm;
    }
}
