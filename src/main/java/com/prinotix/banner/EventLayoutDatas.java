/*
 * Holds a layout's name and description, fixed by the constructor and read back through two
 * getters; no method changes them afterwards.
 */
package com.prinotix.banner;

/**
 * One entry of the venue layout list.
 */
public class EventLayoutDatas {
    private String layoutName, layoutDescription;

    /**
     * Both values are stored as given, so null or empty text passes through unchanged to whoever
     * reads the getters.
     */
    public EventLayoutDatas(String layoutName, String layoutDescription) {
        this.layoutName = layoutName;
        this.layoutDescription = layoutDescription;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public String getLayoutDescription() {
        return layoutDescription;
    }
}
