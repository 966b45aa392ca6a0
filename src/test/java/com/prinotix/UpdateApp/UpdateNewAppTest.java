/*
 * Opens the update prompt with its mandatory extra and works its AlertDialog. The positive button
 * opens the app's store page with ACTION_VIEW, and a mandatory prompt hides its negative button
 * and stays up when back is pressed.
 */
package com.prinotix.UpdateApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateNewAppTest {

    /**
     * The flag travels as the string true or false, not as a boolean extra.
     */
    private UpdateNewApp open(String mandatory) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), UpdateNewApp.class).putExtra("mandatory", mandatory);
        return Robolectric.buildActivity(UpdateNewApp.class, in).setup().get();
    }

    @Test
    public void updateOpensTheStorePageOfTheApp() {
        UpdateNewApp screen = open("false");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled so the click's work runs before the started intent is read.
        shadowOf(screen.getMainLooper()).idle();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.prinotix", store.getDataString());
    }

    @Test
    public void aMandatoryUpdateOffersNoWayBack() {
        UpdateNewApp screen = open("true");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // Back goes to the dialog itself, which must neither close nor let the screen finish.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(screen.isFinishing());
    }
}
