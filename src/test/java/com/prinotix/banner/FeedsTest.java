/*
 * Tests the event's feed tab end to end: listing, refresh, paging, liking, reporting and deleting,
 * opening content, and writing new posts through NewFeedPost and FileChooser. Posts added with
 * addPosts join four seeded posts, so every expected count and row index depends on how many were
 * added and whose they are. New posts are written as a real activity round trip: newPost keeps the
 * request in toPost, attach feeds a picked file through the chooser, and send hands the result
 * back to the feed's activity. newPost must therefore run before send in each test.
 */
package com.prinotix.banner;

import static com.prinotix.PreEvent.EventScreens.row;
import static com.prinotix.banner.EventTabs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prinotix.Browser.CustomBrowser;
import com.prinotix.Profile.ProfileViewFragment;
import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.server.State;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class FeedsTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void sounds() {
        // The device decodes the app's raw sounds; here any sound is a short clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /**
     * Post ids are "9" followed by the index, so 12 posts get ids 91 to 912. Each post starts with
     * empty likes and reported arrays, which the like and report calls fill in.
     */
    private void addPosts(String userId, int count) {
        for (int i = 1; i <= count; i++) {
            server.state().list("feeds").add(State.obj("post_id", "9" + i, "event_id", "27564", "user_id", userId,
                    "message", "Post " + i, "photo", "", "file_type", "", "url_status", "0", "url", "", "url_title", "",
                    "url_description", "", "url_image", "", "is_announcement", "0", "create_at", "03-05-2030 10:00:00",
                    "likes", new JsonArray(), "reported", new JsonArray()));
        }
    }

    /** The event's feed tab, once the server has answered. */
    private Feeds feeds() throws Exception {
        Feeds tab = EventTabs.open(new Feeds(), "feed");
        // settle lets the first page arrive, so callers see the list already filled.
        server.settle();
        return tab;
    }

    /**
     * The confirming action sits on each dialog's negative button, so both the label and the click
     * use BUTTON_NEGATIVE.
     */
    private static void confirm(String button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(button, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    @Test
    public void showsTheEventsFeedNewestFirstAndRefreshes() throws Exception {
        Feeds tab = feeds();
        // Four seeded posts are shown: row 0 is a link with a preview title, row 1 a document, row
        // 2 an image with one like, and row 3 has its like layout hidden.
        assertEquals(4, tab.feed_rv.getAdapter().getItemCount());
        View link = row(tab.feed_rv, 0);
        assertEquals("Worth a read https://blog.example/pricing", text(link, R.id.feed_post_text));
        assertEquals("Pricing new products", text(link, R.id.feed_rv_url_title));
        assertEquals("Slides from my talk", text(row(tab.feed_rv, 1), R.id.feed_post_text));
        assertEquals("slides303.pdf", text(row(tab.feed_rv, 1), R.id.feed_doc_name));
        assertEquals("1 Likes", text(row(tab.feed_rv, 2), R.id.feed_total_likes));
        assertEquals(View.GONE, row(tab.feed_rv, 3).findViewById(R.id.like_layout).getVisibility());

        // The added post is newer than all the seeded ones, so after the refresh it takes row 0
        // and the count rises to 5.
        addPosts("24531", 1);
        EventTabs.pull(tab.swipeRefreshLayout);
        server.settle();
        assertEquals(5, tab.feed_rv.getAdapter().getItemCount());
        assertEquals("Post 1", text(row(tab.feed_rv, 0), R.id.feed_post_text));
        assertEquals(false, tab.swipeRefreshLayout.isRefreshing());

        server.state().root.remove("feeds");
        EventTabs.pull(tab.swipeRefreshLayout);
        server.settle();
        // With the feeds key gone, a refresh must leave no rows laid out and must still stop the
        // spinner.
        assertEquals(0, tab.feed_rv.getChildCount());
        assertEquals(false, tab.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void loadsTheNextPageNearTheEndUntilTheServerHasNoMore() throws Exception {
        // Twelve added and four seeded make 16 posts. The first page shows 10 and sets
        // HAS_MORE_PAGE, and scrolling near the end loads the remaining 6.
        addPosts("24531", 12);
        Feeds tab = feeds();
        assertEquals(10, tab.feed_rv.getAdapter().getItemCount());
        assertTrue(tab.HAS_MORE_PAGE);

        tab.feed_rv.scrollBy(0, 400);
        server.settle();
        assertEquals(16, tab.feed_rv.getAdapter().getItemCount());
        // Index 15, the last item, is a seeded post, which shows the second page was appended in
        // order.
        assertEquals("Doors open at 9 am. Collect your badge at the front desk.", tab.feedArrayList.get(15).getMessage());
        assertEquals(false, tab.HAS_MORE_PAGE);

        tab.feed_rv.scrollBy(0, 400);
        server.settle();
        assertEquals(16, tab.feed_rv.getAdapter().getItemCount());
        // Once HAS_MORE_PAGE is false, further scrolling sends no request, so the count stays 16
        // and PAGE_NUMBER stays 2.
        assertEquals(2, (int) tab.PAGE_NUMBER);
    }

    @Test
    public void aFailedPageOrRefreshStopsTheSpinnerAndPagingGoesOn() throws Exception {
        addPosts("24531", 12);
        Feeds tab = feeds();

        // A page request that fails offline shows the toast and keeps the 10 rows. The next
        // scroll, once the server is reachable, still loads the missing 6, so the failure did not
        // stop paging.
        server.offline();
        tab.feed_rv.scrollBy(0, 400);
        server.settle();
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertEquals(10, tab.feed_rv.getAdapter().getItemCount());

        System.setProperty("prinotix.server", server.server().url());
        tab.feed_rv.scrollBy(0, 400);
        server.settle();
        assertEquals(16, tab.feed_rv.getAdapter().getItemCount());

        server.failWith(500);
        EventTabs.pull(tab.swipeRefreshLayout);
        server.settle();
        assertEquals(false, tab.swipeRefreshLayout.isRefreshing());
        // A refresh that fails with 500 stops the spinner and leaves no rows laid out.
        assertEquals(0, tab.feed_rv.getChildCount());
    }

    @Test
    public void aFailedDeleteKeepsThePostAndAReportAnsweredAfterLeavingIsQuiet() throws Exception {
        // The user's own post is added as post 91 and sits at row 0, ahead of the four seeded
        // posts.
        addPosts("24530", 1);
        Feeds tab = feeds();

        server.failWith(500);
        row(tab.feed_rv, 0).findViewById(R.id.feed_post_delete).performClick();
        confirm("Delete");
        server.settle();
        // The delete failed, so all 5 rows remain with the user's post still first.
        assertEquals(5, tab.feed_rv.getAdapter().getItemCount());
        assertEquals("Post 1", text(row(tab.feed_rv, 0), R.id.feed_post_text));

        // Going back to failWith(0) lets the report reach the server. The fragment is then removed
        // before settle, so the reply arrives with no fragment left, and the test checks only that
        // nothing breaks and the server recorded the report.
        server.failWith(0);
        row(tab.feed_rv, 1).findViewById(R.id.feed_post_report).performClick();
        confirm("Report");
        tab.getActivity().getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        server.settle();
        assertTrue(server.state().find("feeds", "post_id", "304").getAsJsonArray("reported").contains(State.json("24530")));
    }

    @Test
    public void likesUnlikesReportsAndDeletesPosts() throws Exception {
        addPosts("24530", 1);
        Feeds tab = feeds();
        // The live server object for post 302 is held so its likes array can be checked after each
        // click.
        JsonObject image = server.state().find("feeds", "post_id", "302");

        // With one own post added, the image post moves to row 3. Its like raises the count from 1
        // to 2 and sets the row's like status to 1.
        row(tab.feed_rv, 3).findViewById(R.id.feed_likeBtn).performClick();
        server.settle();
        assertEquals("2 Likes", text(row(tab.feed_rv, 3), R.id.feed_total_likes));
        assertTrue(image.getAsJsonArray("likes").contains(State.json("24530")));
        assertEquals(1, (int) tab.feedArrayList.get(3).getLikeStatus());

        row(tab.feed_rv, 3).findViewById(R.id.feed_likeBtn).performClick();
        server.settle();
        assertEquals("1 Likes", text(row(tab.feed_rv, 3), R.id.feed_total_likes));
        // Unliking leaves one entry, the earlier like from another user.
        assertEquals(1, image.getAsJsonArray("likes").size());

        // Someone else's post can be reported, not deleted.
        View link = row(tab.feed_rv, 1);
        assertEquals(View.GONE, link.findViewById(R.id.feed_post_delete).getVisibility());
        link.findViewById(R.id.feed_post_report).performClick();
        confirm("Report");
        server.settle();
        // Reporting hides the reported post from the list, taking it from 5 rows to 4.
        assertEquals(4, tab.feed_rv.getAdapter().getItemCount());
        assertTrue(server.state().find("feeds", "post_id", "304").getAsJsonArray("reported").contains(State.json("24530")));

        View mine = row(tab.feed_rv, 0);
        assertEquals(View.GONE, mine.findViewById(R.id.feed_post_report).getVisibility());
        mine.findViewById(R.id.feed_post_delete).performClick();
        confirm("Delete");
        server.settle();
        assertEquals(3, tab.feed_rv.getAdapter().getItemCount());
        // Deleting the user's own post removes it from both the list and the server.
        assertEquals(null, server.state().find("feeds", "post_id", "91"));
    }

    @Test
    public void opensProfilesImagesDocumentsAndLinks() throws Exception {
        Feeds tab = feeds();
        ShadowActivity host = shadowOf(tab.getActivity());

        // The link preview opens CustomBrowser with the link in the "url" extra. The document
        // opens its upload URL, and the image opens ImageViewer with the poster's name.
        row(tab.feed_rv, 0).findViewById(R.id.feed_rv_url_layout).performClick();
        Intent browser = host.getNextStartedActivity();
        assertEquals(CustomBrowser.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://blog.example/pricing", browser.getStringExtra("url"));

        row(tab.feed_rv, 1).findViewById(R.id.feed_doc_layout).performClick();
        assertEquals(server.server().url() + "/uploads/slides303.pdf", host.getNextStartedActivity().getDataString());

        row(tab.feed_rv, 2).findViewById(R.id.feed_image_layout).performClick();
        Intent image = host.getNextStartedActivity();
        assertEquals(ImageViewer.class.getName(), image.getComponent().getClassName());
        assertEquals("Meera Iyer", image.getStringExtra("userName"));

        row(tab.feed_rv, 2).findViewById(R.id.feed_profile_click).performClick();
        server.settle();
        // The profile click adds a ProfileViewFragment under the tag "f", with the poster's id in
        // its "userid" argument.
        ProfileViewFragment profile = (ProfileViewFragment) tab.getActivity().getSupportFragmentManager().findFragmentByTag("f");
        assertEquals("24532", profile.getArguments().getString("userid"));
    }

    /**
     * Holds the request that started NewFeedPost, so send can return the result under the same
     * intent.
     */
    private ShadowActivity.IntentForResult toPost;

    /** Taps the new post button, as the user does once camera and storage are granted. */
    private NewFeedPost newPost(Feeds tab) {
        // Both permissions are granted before the tap, so the click goes straight to starting
        // NewFeedPost for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tab.newPost.performClick();
        toPost = shadowOf(tab.getActivity()).getNextStartedActivityForResult();
        assertEquals(NewFeedPost.class.getName(), toPost.intent.getComponent().getClassName());
        // The captured intent is used to build and run the real NewFeedPost activity.
        return Robolectric.buildActivity(NewFeedPost.class, toPost.intent).setup().get();
    }

    /** Attaches a file through FileChooser, the picker answering with the given item. */
    private void attach(NewFeedPost post, boolean document, Uri picked, byte[] content) {
        post.attachButton.performClick();
        // The attach button shows FileChooser as fragment "f", and idling the main looper lets
        // that transaction finish before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        FileChooser chooser = (FileChooser) post.getSupportFragmentManager().findFragmentByTag("f");
        (document ? chooser.document : chooser.gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(post).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The given bytes are registered as the content behind the picked URI, so the post can
        // read them when the pick result arrives.
        shadowOf(post.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(content));
        shadowOf(post).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    private JsonObject send(Feeds tab, NewFeedPost post) {
        post.postBtn.performClick();
        assertTrue(post.isFinishing());
        // Posting must finish NewFeedPost. Its result code and data are then handed to the feed's
        // activity as the answer to toPost.
        shadowOf(tab.getActivity()).receiveResult(toPost.intent, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        server.settle();
        JsonArray feeds = server.state().list("feeds");
        // The newest post is appended last in the server's list, so the last element is the one
        // just sent.
        return feeds.get(feeds.size() - 1).getAsJsonObject();
    }

    @Test
    public void postsTextWithAnImageAndALinkPreview() throws Exception {
        Feeds tab = feeds();
        NewFeedPost post = newPost(tab);

        EditText text = (EditText) post.findViewById(R.id.feed_post_text);
        text.setText("Slides are up https://blog.example/pricing ");
        // settle lets the link preview request answer. The title shown and the counter value of 97
        // come from this exact text.
        server.settle();
        assertEquals("Pricing new products", text(post.urlLayout, R.id.feed_url_title));
        assertEquals("97", post.textCounter.getText().toString());

        // The decoded bytes are served as the picked gallery item's content.
        attach(post, false, Uri.parse("content://media/external/images/media/7"),
                Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        assertEquals(View.VISIBLE, post.uploadImageLayout.getVisibility());
        // Once an image is attached, the attach button is disabled.
        assertEquals(false, post.attachButton.isEnabled());

        JsonObject sent = send(tab, post);
        assertEquals("24530", State.str(sent, "user_id"));
        assertEquals("27564", State.str(sent, "event_id"));
        assertEquals("image", State.str(sent, "file_type"));
        assertEquals("1", State.str(sent, "url_status"));
        // The new post leads the list, with the trailing space of the typed text gone and its
        // image shown, and the post loader is hidden.
        assertEquals(5, tab.feed_rv.getAdapter().getItemCount());
        View first = row(tab.feed_rv, 0);
        assertEquals("Slides are up https://blog.example/pricing", text(first, R.id.feed_post_text));
        assertEquals(View.VISIBLE, first.findViewById(R.id.feed_image_layout).getVisibility());
        assertEquals(View.GONE, tab.postLoader.getVisibility());
    }

    @Test
    public void aRemovedImageIsNotPostedAndPagingStartsAgainAfterPosting() throws Exception {
        addPosts("24531", 12);
        Feeds tab = feeds();
        tab.feed_rv.scrollBy(0, 400);
        server.settle();
        assertEquals(16, tab.feed_rv.getAdapter().getItemCount());

        NewFeedPost post = newPost(tab);
        // With requests failing while the text is typed, the preview request fails and urlLayout
        // stays hidden. failWith(0) then lets the post itself through.
        server.failWith(500);
        ((EditText) post.findViewById(R.id.feed_post_text)).setText("Slides are up https://blog.example/pricing ");
        server.settle();
        assertEquals(View.GONE, post.urlLayout.getVisibility());
        server.failWith(0);

        attach(post, false, Uri.parse("content://media/external/images/media/7"),
                Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        // Removing the image before sending means the stored post has empty file_type and photo.
        post.removeImage.performClick();
        JsonObject sent = send(tab, post);
        assertEquals("", State.str(sent, "file_type"));
        assertEquals("", State.str(sent, "photo"));
        // After posting, the list reloads from the first page: 10 of the now 17 posts.
        assertEquals(10, tab.feed_rv.getAdapter().getItemCount());

        // The longer scroll reaches the end of the 10 rows, and paging loads the remaining 7,
        // which shows it started again after the post.
        tab.feed_rv.scrollBy(0, 1200);
        server.settle();
        assertEquals(17, tab.feed_rv.getAdapter().getItemCount());
    }

    @Test
    public void postsAPickedDocumentUnderItsName() throws Exception {
        Feeds tab = feeds();
        NewFeedPost post = newPost(tab);
        // The picked file's name is shown in docName before sending.
        attach(post, true, Uri.parse("file:///sdcard/Download/agenda.pdf"), "%PDF-1.4".getBytes());
        assertEquals("agenda.pdf", post.docName.getText().toString());

        JsonObject sent = send(tab, post);
        assertEquals("document", State.str(sent, "file_type"));
        assertEquals("", State.str(sent, "message"));
        // The stored post is a document with an empty message, and its row shows the name
        // document.pdf.
        assertEquals("document.pdf", text(row(tab.feed_rv, 0), R.id.feed_doc_name));
    }
}
