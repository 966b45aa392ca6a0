/*
 * Wraps Toast.makeText so a screen keeps one object and passes only the text and a duration,
 * Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
 */
package com.prinotix.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class CustomToast {

    private Context context;
    private Activity activity;

    public CustomToast(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void ShowToast(String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
