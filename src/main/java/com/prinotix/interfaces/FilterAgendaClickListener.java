/*
 * Callback contract that hands a listener the string chosen in an agenda filter.
 */
package com.prinotix.interfaces;

public interface FilterAgendaClickListener {
    public void onFilterCLickedListener(String s);
}
