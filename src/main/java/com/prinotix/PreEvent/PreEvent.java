package com.prinotix.PreEvent;

import android.support.v4.app.Fragment;

/**
 * HomePage keeps one of these in a field and never shows it; the event home is PreEventTabs.
 */
public class PreEvent extends Fragment {
}
