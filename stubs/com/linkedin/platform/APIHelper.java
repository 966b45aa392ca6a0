// Stand-in for LinkedIn's API helper: with nobody signed in, every request ends in the listener's error.
package com.linkedin.platform;

import android.content.Context;

import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.listeners.ApiListener;

public class APIHelper {
    public static APIHelper getInstance(Context context) {
        return new APIHelper();
    }

    public void getRequest(Context context, String url, ApiListener listener) {
        listener.onApiError(new LIApiError("No LinkedIn session for " + url));
    }
}
