/*
 * Each instance ties one API id to one callback. sendRequest builds a form body; send then reports
 * onReqSend on the caller's thread and runs the blocking call on a static single-thread executor
 * that all instances share. Finally it posts onError or onSuccess through
 * RetrofitApiManager.MAIN_THREAD.
 */
package com.prinotix.NetworkRequest;

import android.util.Log;

import com.prinotix.network_manager.RetrofitApiManager;

import org.json.JSONException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts the fields as a form to the URL through the same OkHttp client as Retrofit. Requests run one
 * at a time in call order on a single worker; the callback hears of each on the main thread.
 */
public class NetworkRequestManager {
    /**
     * Static and single-threaded, so requests from every instance queue behind one another, and
     * one slow request delays all later ones. No shown code shuts it down.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private final int apiId;
    private final HttpConnectionCallBack callBack;

    public NetworkRequestManager(int apiId, HttpConnectionCallBack callBack) {
        this.apiId = apiId;
        this.callBack = callBack;
    }

    /**
     * Null values are left out of the form; params itself must not be null, since its entries are
     * iterated.
     */
    public void sendRequest(String url, HashMap<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        send(new Request.Builder().url(url).post(form.build()).build());
    }

    /**
     * Package-private so that ApiRequestManager can pass a ready multipart request through the
     * same queue and callback path.
     */
    void send(final Request request) {
        // Runs synchronously before the request is queued, so a progress indicator can appear
        // before any reply.
        callBack.onReqSend(apiId);
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                String error;
                // try-with-resources closes the response, which frees its connection, on the
                // success path, the error-status path and the exception path.
                try (Response response = RetrofitApiManager.HTTP_CLIENT.newCall(request).execute()) {
                    if (response.isSuccessful()) {
                        // string() reads the whole body into memory at once.
                        body = response.body().string();
                        error = null;
                    } else {
                        // body stays null and only the code is reported; for example, a 404 reply
                        // gives "Server error 404", and the error body is not read.
                        error = "Server error " + response.code();
                    }
                } catch (IOException e) {
                    // Timeouts and connection failures arrive here as IOException, and so does a
                    // failure while reading the body in string().
                    error = "Could not reach the server: " + e.getMessage();
                }
                deliver(body, error);
            }
        });
    }

    private void deliver(final String body, final String error) {
        RetrofitApiManager.MAIN_THREAD.execute(new Runnable() {
            @Override
            public void run() {
                // The error is checked first, so an error, when one is set, always wins.
                if (error != null) {
                    callBack.onError(apiId, error);
                    return;
                }
                try {
                    callBack.onSuccess(apiId, body);
                } catch (JSONException e) {
                    Log.e("NetworkRequestManager", "api " + apiId + ": " + e.getMessage());
                }
            }
        });
    }
}
