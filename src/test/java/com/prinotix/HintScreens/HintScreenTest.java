/*
 * Checks that tapping a hint screen closes it.
 */
package com.prinotix.HintScreens;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HintScreenTest {

    @Test
    public void aTapClosesTheHints() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), HintScreen.class).putExtra("screen_location", "home");
        // The content root's first child takes the tap, and a click there finishes the activity.
        HintScreen screen = Robolectric.buildActivity(HintScreen.class, in).setup().get();
        ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
    }
}
