/*
 * Adds a type string to DownloadDatum's id, name and url.
 */
package com.prinotix.network_manager.entities.get_SingleEvent;

public class GalleryDatum extends DownloadDatum {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
