/*
 * Plain holder of four strings filled through setters. It has no Gson annotations, so JSON read
 * into it must use the exact keys title, name, email and website. Unset fields read as null.
 */
package com.prinotix.network_manager.entities.getBoothDatas;

public class GetBoothDatas {
    private String title;
    private String name;
    private String email;
    private String website;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
