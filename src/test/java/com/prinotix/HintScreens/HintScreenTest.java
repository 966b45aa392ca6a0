package com.prinotix.HintScreens;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.prinotix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HintScreenTest {

    @Test
    public void gotItClosesTheHints() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), HintScreen.class).putExtra("screen_location", "home");
        HintScreen screen = Robolectric.buildActivity(HintScreen.class, in).setup().get();
        screen.findViewById(R.id.hint_screen_ok).performClick();
        assertTrue(screen.isFinishing());
    }
}
