// Stand-in for LinkedIn's API response: a JSON body.
package com.linkedin.platform.listeners;

import org.json.JSONObject;

public class ApiResponse {
    private final JSONObject data;

    public ApiResponse(JSONObject data) {
        this.data = data;
    }

    public JSONObject getResponseDataAsJson() {
        return data;
    }

    @Override
    public String toString() {
        return String.valueOf(data);
    }
}
