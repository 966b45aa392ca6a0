/*
 * Checks the gallery tab, which lists two entries; the second is marked as a video by its play
 * icon. Each tap starts the matching screen. An image opens ImageViewer with the server's full
 * image url and shows a drawable once it has loaded. A video opens VideoPlayer with only its id,
 * and the player loads an embed url with autoplay from that id. The channel button opens
 * CustomBrowser on the channel url.
 */
package com.prinotix.banner;

import static com.prinotix.PreEvent.EventScreens.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.prinotix.Browser.CustomBrowser;
import com.prinotix.R;
import com.prinotix.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void opensImagesVideosAndTheChannel() throws Exception {
        Gallery tab = EventTabs.open(new Gallery(), "gallery");
        assertEquals(2, tab.rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(tab.rv, 1).findViewById(R.id.gallery_playIcon).getVisibility());

        row(tab.rv, 0).findViewById(R.id.gallery_photo).performClick();
        Intent image = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(ImageViewer.class.getName(), image.getComponent().getClassName());
        // The expected url is the test server's base url joined with the stored path, so it
        // follows whichever url this server instance has.
        assertEquals(server.server().url() + "/appimages/gallery1.jpg", image.getStringExtra("imageUrl"));
        ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class, image).setup().get();
        // The settle lets the viewer's image load finish before its drawable is checked.
        server.settle();
        assertEquals(true, ((android.widget.ImageView) viewer.findViewById(R.id.preview_image)).getDrawable() != null);

        row(tab.rv, 1).findViewById(R.id.gallery_photo).performClick();
        Intent video = shadowOf(tab.getActivity()).getNextStartedActivity();
        // For a video, the same "imageUrl" extra carries the bare video id rather than a url.
        assertEquals("abc123XYZ", video.getStringExtra("imageUrl"));
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, video).setup().get();
        assertEquals("https://www.youtube.com/embed/abc123XYZ?autoplay=1", shadowOf(player.player).getLastLoadedUrl());
        assertEquals("Teaser", player.getTitle().toString());

        tab.channelBtn.performClick();
        Intent channel = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(CustomBrowser.class.getName(), channel.getComponent().getClassName());
        assertEquals("https://www.youtube.com/channel/summit", channel.getStringExtra("url"));
    }
}
