package com.prinotix;

import android.app.Application;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.prinotix.network_manager.RetrofitApiManager;
import com.squareup.picasso.Picasso;

/**
 * The application: Picasso loads images through the app's one OkHttp client, so its requests take
 * the same way as every other request of the app.
 */
public class EventApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this)
                    .downloader(new OkHttp3Downloader(RetrofitApiManager.HTTP_CLIENT)).build());
        } catch (IllegalStateException e) {
            // Picasso keeps one instance a process; a host that creates the application again in
            // the same process (a test runner) keeps the first.
        }
    }
}
