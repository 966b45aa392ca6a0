/*
 * Declares a single no-argument callback for when a poll is selected.
 */
package com.prinotix.banner;

public interface OnPollSelectedListener {
    void onPollSelected();
}
