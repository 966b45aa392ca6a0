package com.prinotix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store: one SharedPreferences file, "logincredentials", shared by every
 * screen and service of the process and kept across restarts.
 */
public class PrefManager {

    private static final String PREF_NAME = "logincredentials";

    private SharedPreferences preferences;

    public PrefManager(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
