/*
 * Collects an API id, a URL, text fields and file paths through setters, then sendApiRequest
 * builds one multipart body and hands the request to a new NetworkRequestManager. That manager
 * reports to the callback. The setters must run before sending. The maps are stored as given, not
 * copied, so later changes by the caller reach the next send. For example, fields {name: "A", bio:
 * null} with files {photo: "/x/a.jpg"}, an existing file, produce two parts: name and photo.
 */
package com.prinotix.NetworkRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Posts the fields and files as multipart/form-data, with the threading of NetworkRequestManager.
 * A file value that is not a readable local file is left out; the fields still go.
 */
public class ApiRequestManager {
    private final HttpConnectionCallBack callBack;
    /**
     * Handed back unchanged to the callback so that one callback can tell several requests apart;
     * it defaults to 0.
     */
    private int apiId;
    private String mApiUrl;
    private HashMap<String, String> mFileContents = new HashMap<>();
    private HashMap<String, String> mRequestParameters = new HashMap<>();

    public ApiRequestManager(HttpConnectionCallBack callBack) {
        this.callBack = callBack;
    }

    public void setApiId(int apiId) {
        this.apiId = apiId;
    }

    /**
     * Must be set before sending, because OkHttp's Request.Builder.url throws on a null or
     * malformed URL.
     */
    public void setmApiUrl(String mApiUrl) {
        this.mApiUrl = mApiUrl;
    }

    public void setmFileContents(HashMap<String, String> mFileContents) {
        this.mFileContents = mFileContents;
    }

    public void setmRequestParameters(HashMap<String, String> mRequestParameters) {
        this.mRequestParameters = mRequestParameters;
    }

    public void sendApiRequest() {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : mRequestParameters.entrySet()) {
            // A null field value is skipped rather than sent as an empty part.
            if (entry.getValue() != null) {
                body.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        for (Map.Entry<String, String> entry : mFileContents.entrySet()) {
            File file = entry.getValue() == null ? null : new File(entry.getValue());
            if (file != null && file.isFile() && file.canRead()) {
                // Each file part carries the file's own name and a generic binary type, whatever
                // the file holds.
                body.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        // Building the body opens no file; OkHttp reads each file's content when the worker writes
        // the request.
        new NetworkRequestManager(apiId, callBack).send(new Request.Builder().url(mApiUrl).post(body.build()).build());
    }
}
