/*
 * Robolectric test of the dialog that previews the signed-in user's card and sends it to another
 * user. It hosts the dialog in a bare AppCompatActivity, writes the preference values the preview
 * shows and passes the recipient through the "friendId" argument. It checks the shown name and
 * company, then that sending dismisses the dialog, shows a toast and adds a card row on the
 * server.
 */
package com.prinotix.Profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardPreviewDialogTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void previewsMyCardAndSendsIt() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // These preferences must be written before show, since the preview fills its fields from
        // them. The full name is the first and last name joined by one space.
        PrefManager prefs = new PrefManager(host);
        prefs.setString(PrefConstants.USERID, "24530");
        prefs.setString(PrefConstants.FNAME, "Asha");
        prefs.setString(PrefConstants.LNAME, "Rao");
        prefs.setString(PrefConstants.COMPANY, "Northwind Labs");
        CardPreviewDialog frag = new CardPreviewDialog();
        Bundle args = new Bundle();
        args.putString("friendId", "24531");
        frag.setArguments(args);
        // Shown under tag "f" so the wait below can detect the dismissal by looking that tag up.
        frag.show(host.getSupportFragmentManager(), "f");
        server.settle();
        assertEquals("Asha Rao", ((TextView) frag.getDialog().findViewById(R.id.bc_send_fullname)).getText().toString());
        assertEquals("Northwind Labs", ((TextView) frag.getDialog().findViewById(R.id.bc_send_company)).getText().toString());

        frag.getDialog().findViewById(R.id.bc_send_send_btn).performClick();
        // Sending is asynchronous; the dialog removes itself only after the server replies.
        server.until(() -> host.getSupportFragmentManager().findFragmentByTag("f") == null);
        assertEquals("Card sent", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.state().find("cards", "my_id", "24531"));
        // The new row has my_id set to the recipient and card_id set to the sender, so the card
        // lands in the recipient's collection.
        assertEquals("24530", server.state().find("cards", "my_id", "24531").get("card_id").getAsString());
    }
}
