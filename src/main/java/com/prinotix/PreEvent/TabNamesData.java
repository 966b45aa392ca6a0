package com.prinotix.PreEvent;

/**
 * One cell of PreEventSingle's grid: the title shown and the name that picks its icon.
 */
public class TabNamesData {
    private String tabTitle;
    private String tabName;

    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
