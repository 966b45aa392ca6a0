/*
 * Opens event sections through EventScreens.section and checks what each one shows. The speakers
 * list has two rows, and a tap on the first opens a SpeakerDialog with that speaker's name. The
 * layout, terms and venue sections show their text. The venue's map button opens CustomBrowser on
 * a maps place url built from the venue name.
 */
package com.prinotix.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.prinotix.Browser.CustomBrowser;
import com.prinotix.PreEvent.EventScreens;
import com.prinotix.R;
import com.prinotix.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void speakersListAndOpenOne() throws Exception {
        Speakers speakers = EventScreens.section("speaker");
        RecyclerView rv = (RecyclerView) speakers.getView().findViewById(R.id.speakers_listView);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(EventScreens.shows(rv, "Founder, Tailspin Travel"));
        rv.getChildAt(0).performClick();
        // The test waits with server.until for the section's dialog to be a SpeakerDialog instead
        // of reading it right after the click.
        server.until(() -> EventScreens.dialog(speakers) instanceof SpeakerDialog);
        assertEquals("Meera Iyer", ((TextView) EventScreens.dialog(speakers).getDialog().findViewById(R.id.speaker_dialog_name)).getText().toString());
    }

    @Test
    public void layoutVenueAndTerms() throws Exception {
        Layout layout = EventScreens.section("layout");
        assertTrue(EventScreens.shows(layout.getView(), "Hall B") && EventScreens.shows(layout.getView(), "Talks and labs"));
        assertTrue(EventScreens.shows(((TermsCondition) EventScreens.section("tc")).getView(), "Tickets are not refundable."));
        LocationEvent venue = EventScreens.section("venue");
        assertTrue(EventScreens.shows(venue.getView(), "Lalit Convention Centre, Bengaluru"));
        venue.getView().findViewById(R.id.location_mapBtn).performClick();
        Intent map = shadowOf(venue.getActivity()).getNextStartedActivity();
        assertEquals(CustomBrowser.class.getName(), map.getComponent().getClassName());
        // The venue text goes into the url as it stands, with its spaces and comma not encoded.
        assertEquals("https://www.google.com/maps/place/Lalit Convention Centre, Bengaluru", map.getStringExtra("url"));
    }
}
