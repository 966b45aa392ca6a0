/*
 * A plain holder for a tab's name and type. Code sets it through the setters, since it carries no
 * Gson annotations and is not Serializable.
 */
package com.prinotix.network_manager.entities.get_single_event_new;

public class TabLayoutDatas {
    private String tabName;
    private String tabType;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getTabType() {
        return tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }
}
