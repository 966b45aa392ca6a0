/*
 * Makes links clicked inside a WebView open in that same view by loading each requested URL there
 * and reporting the navigation as handled.
 */
package com.prinotix.Browser;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PVBrowser extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {


        view.loadUrl(url);


        return true;
    }
}
