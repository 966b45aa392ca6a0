/*
 * Opens the downloads tab of event 27564 and checks its single listed file. Tapping the file's
 * name must start an ACTION_VIEW intent for the file's URL under the server's uploads path.
 */
package com.prinotix.banner;

import static com.prinotix.PreEvent.EventScreens.row;
import static com.prinotix.banner.EventTabs.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.prinotix.R;
import com.prinotix.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void listsTheDownloadsAndOpensOne() throws Exception {
        Downloads tab = EventTabs.open(new Downloads(), "download");
        assertEquals(1, tab.rv.getAdapter().getItemCount());
        assertEquals("Programme", text(row(tab.rv, 0), R.id.download_name));

        row(tab.rv, 0).findViewById(R.id.download_name).performClick();
        Intent open = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The expected URL is built from the running server's base URL, so it matches whatever
        // port the rule chose.
        assertEquals(server.server().url() + "/uploads/programme.pdf", open.getDataString());
    }
}
