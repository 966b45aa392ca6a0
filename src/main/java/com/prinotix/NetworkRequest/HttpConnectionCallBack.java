package com.prinotix.NetworkRequest;

import org.json.JSONException;

/**
 * Told of one request of NetworkRequestManager or ApiRequestManager: onReqSend before it goes out,
 * then onSuccess with the body of a 2xx reply or onError with a readable message, on the main thread.
 */
public interface HttpConnectionCallBack {
    void onReqSend(int apiId);

    void onSuccess(int apiId, String responseString) throws JSONException;

    void onError(int apiId, String error);
}
