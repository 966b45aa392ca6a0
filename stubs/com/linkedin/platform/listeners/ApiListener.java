// Stand-in for LinkedIn's API request listener.
package com.linkedin.platform.listeners;

import com.linkedin.platform.errors.LIApiError;

public interface ApiListener {
    void onApiSuccess(ApiResponse response);

    void onApiError(LIApiError error);
}
