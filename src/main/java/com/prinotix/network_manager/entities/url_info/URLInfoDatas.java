/*
 * Holds a link preview fetched for a URL: a status and a nested Data with title, description and
 * image. Data is a static nested class so Gson can build it on its own. getData returns null when
 * the data key is absent, so check it before reading the preview.
 */
package com.prinotix.network_manager.entities.url_info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class URLInfoDatas {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("image")
        @Expose
        private String image;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }
    }
}
