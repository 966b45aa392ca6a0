package com.prinotix.banner;

/**
 * One date of the agenda strip: its label and whether it is the chosen one.
 */
public class AgendaDateData {
    private String title;
    private Boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
