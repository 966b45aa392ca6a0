// Stand-in for LinkedIn's session manager: LinkedIn's sign-in is a service not here, so it signs nobody in
// and tells the caller's AuthListener so.
package com.linkedin.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

public class LISessionManager {
    public static LISessionManager getInstance(Context context) {
        return new LISessionManager();
    }

    public void init(Activity activity, Scope scope, AuthListener listener, boolean showGoToAppStoreDialog) {
        listener.onAuthError(new LIAuthError("LinkedIn sign-in is not available for " + scope));
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // No sign-in was started, so there is no session to complete.
    }
}
