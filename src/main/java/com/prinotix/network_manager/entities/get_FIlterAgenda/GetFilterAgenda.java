/*
 * Holds a single filter name that is set and read through its accessors; it is null until set.
 */
package com.prinotix.network_manager.entities.get_FIlterAgenda;

public class GetFilterAgenda {
    private String filterName;

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }
}
