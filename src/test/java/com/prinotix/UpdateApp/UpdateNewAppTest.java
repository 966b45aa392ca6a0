package com.prinotix.UpdateApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.prinotix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateNewAppTest {

    private UpdateNewApp open(String mandatory) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), UpdateNewApp.class).putExtra("mandatory", mandatory);
        return Robolectric.buildActivity(UpdateNewApp.class, in).setup().get();
    }

    @Test
    public void updateOpensTheStorePageOfTheApp() {
        UpdateNewApp screen = open("false");
        screen.findViewById(R.id.update_app_now).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.prinotix", store.getDataString());
        screen.findViewById(R.id.update_app_later).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aMandatoryUpdateOffersNoWayBack() {
        UpdateNewApp screen = open("true");
        assertEquals(View.GONE, screen.findViewById(R.id.update_app_later).getVisibility());
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
    }
}
