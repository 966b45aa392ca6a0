/*
 * Callback contract with one no-argument method that listeners implement for poll clicks.
 */
package com.prinotix.interfaces;

public interface PollClickListener {
    public void onPollClickListener();
}
