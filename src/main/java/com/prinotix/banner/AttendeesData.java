/*
 * Holds the six text fields of one attendee row, all as Strings. The six-argument constructor
 * fills every field at once, and the getters and setters read or replace each field one at a time.
 */
package com.prinotix.banner;

public class AttendeesData {
    String name;
    String userId;
    String photoUrl;
    String company;
    String desination;
    String connectStatus;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDesination() {
        return desination;
    }

    public void setDesination(String desination) {
        this.desination = desination;
    }

    public String getConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(String connectStatus) {
        this.connectStatus = connectStatus;
    }

    /**
     * Leaves every field null until a setter assigns it.
     */
    public AttendeesData() {
    }

    /**
     * The parameter order differs from the field order: connectStatus comes fourth, before company
     * and desination. Callers must pass values in this order, or company and status land in the
     * wrong fields.
     */
    public AttendeesData(String name, String userId, String photoUrl,String connectStatus,String company,String desination) {
        this.name = name;
        this.userId = userId;
        this.photoUrl = photoUrl;
        this.connectStatus = connectStatus;
        this.company = company;
        this.desination = desination;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
