/*
 * Tests the documents screen, where the resume, offers and brochure rows each have a pick button
 * that starts a file chooser, and a shared upload button sends the picked file. The pick helper
 * answers a chooser with a result code and an optional URI. The resume URL the server returns is
 * stored in the preferences, which drive the row's label and its view and trash buttons, also on a
 * fresh open. Tests wait on a preference change because upload and delete finish asynchronously.
 * Failure tests make the server return 500.
 */
package com.prinotix.ProfileEdit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ProfileEdit5Test {

    @Rule
    public ServerRule server = new ServerRule();

    private PrefManager prefs;

    @Before
    public void signedIn() {
        prefs = new PrefManager(RuntimeEnvironment.getApplication());
        prefs.setString(PrefConstants.USERID, "24530");
        // Granted before any screen opens, so the file picks below run with the permission already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private ProfileEdit5 open() {
        return Robolectric.buildActivity(ProfileEdit5.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileEdit5.class)).setup().get();
    }

    /**
     * Writes a small file starting with a PDF header into the cache directory and returns it for
     * picking.
     */
    private static File resumeFile() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cv.pdf");
        Files.write(file.toPath(), "%PDF-1.4 resume of Asha".getBytes("UTF-8"));
        return file;
    }

    /** Presses a row's pick button and answers the file chooser. */
    private static void pick(ProfileEdit5 screen, int pickButton, int resultCode, Uri picked) {
        screen.findViewById(pickButton).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // A null URI means a cancelled pick and sends back no data intent.
        shadowOf(screen).receiveResult(chooser, resultCode, picked == null ? null : new Intent().setData(picked));
    }

    @Test
    public void uploadsAResumeThenRemovesIt() throws Exception {
        byte[] pdf = "%PDF-1.4 resume of Asha".getBytes("UTF-8");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cv.pdf");
        Files.write(file.toPath(), pdf);

        ProfileEdit5 screen = open();
        TextView resume = (TextView) screen.findViewById(R.id.profile5_upload_resume);
        // With no resume stored, the label says so and upload stays disabled until a file is
        // picked.
        assertEquals("No Resume Uploaded", resume.getText().toString());
        assertFalse(screen.findViewById(R.id.profile5_uploadBtn).isEnabled());
        screen.findViewById(R.id.profile5_resume_upload_btn).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        screen.findViewById(R.id.profile5_uploadBtn).performClick();
        // The upload is done once the resume URL appears in the preferences.
        server.until(() -> !prefs.getString(PrefConstants.USER_RESUME, "").isEmpty());

        String url = prefs.getString(PrefConstants.USER_RESUME, "");
        assertEquals(url, server.state().user("24530").get("resume").getAsString());
        // The label shows only the file name: the part of the URL after its last '/'.
        assertEquals(url.substring(url.lastIndexOf('/') + 1), resume.getText().toString());
        try (InputStream in = new URL(url).openStream()) {
            // The bytes served at the stored URL must equal the bytes that were picked.
            assertArrayEquals(pdf, in.readAllBytes());
        }

        // A fresh screen checks that the stored URL alone enables viewing: the view intent's data
        // is that URL.
        screen = open();
        screen.findViewById(R.id.profile5_resume_view_btn).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
        // Trash asks for confirmation, and only the positive button deletes. Afterwards the server
        // and the preferences hold an empty resume and trash is disabled.
        screen.findViewById(R.id.profile5_resume_trash_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        server.until(() -> prefs.getString(PrefConstants.USER_RESUME, "").isEmpty());

        assertEquals("", server.state().user("24530").get("resume").getAsString());
        assertEquals("No Resume Uploaded", ((TextView) screen.findViewById(R.id.profile5_upload_resume)).getText().toString());
        assertFalse(screen.findViewById(R.id.profile5_resume_trash_btn).isEnabled());
    }

    @Test
    public void anUploadedResumeCanBeViewedAtOnce() throws Exception {
        // Unlike the test above, the view button is checked on the same screen right after the
        // upload, without reopening.
        ProfileEdit5 screen = open();
        pick(screen, R.id.profile5_resume_upload_btn, Activity.RESULT_OK, Uri.fromFile(resumeFile()));
        screen.findViewById(R.id.profile5_uploadBtn).performClick();
        server.until(() -> !prefs.getString(PrefConstants.USER_RESUME, "").isEmpty());

        assertTrue(screen.findViewById(R.id.profile5_resume_trash_btn).isEnabled());
        screen.findViewById(R.id.profile5_resume_view_btn).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(prefs.getString(PrefConstants.USER_RESUME, ""), view.getDataString());
    }

    @Test
    public void uploadStaysOffUntilAFileIsReadFromThePick() throws Exception {
        ProfileEdit5 screen = open();
        pick(screen, R.id.profile5_resume_upload_btn, Activity.RESULT_OK, Uri.fromFile(resumeFile()));
        // A readable pick enables upload.
        assertTrue(screen.findViewById(R.id.profile5_uploadBtn).isEnabled());
        // The resume picked for the first row must not go up as the offers after a cancelled pick.
        pick(screen, R.id.profile5_offers_upload_btn, Activity.RESULT_CANCELED, null);
        // Cancelling the later pick also clears the earlier selection, so upload is disabled.
        assertFalse(screen.findViewById(R.id.profile5_uploadBtn).isEnabled());

        // A document that its provider cannot deliver.
        Uri unreadable = Uri.parse("content://com.example.files/document/7");
        // Registering a stream whose read throws makes the resolver hand back a document that
        // cannot be read.
        shadowOf(screen.getContentResolver()).registerInputStream(unreadable, new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("not available offline");
            }
        });
        pick(screen, R.id.profile5_brochure_upload_btn, Activity.RESULT_OK, unreadable);
        // A failed read shows the error toast and must not enable upload.
        assertEquals("Error ! Please try after sometime", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.findViewById(R.id.profile5_uploadBtn).isEnabled());
    }

    @Test
    public void serverErrorsLeaveTheDocumentsAsTheyWere() throws Exception {
        String url = "https://api.example/dev/uploads/24530/cv.pdf";
        // A resume is already stored, so the trash button starts enabled.
        prefs.setString(PrefConstants.USER_RESUME, url);
        ProfileEdit5 screen = open();

        server.failWith(500);
        // The resume file is picked for the brochure row; with the server failing, the brochure
        // label keeps its empty text.
        pick(screen, R.id.profile5_brochure_upload_btn, Activity.RESULT_OK, Uri.fromFile(resumeFile()));
        screen.findViewById(R.id.profile5_uploadBtn).performClick();
        server.settle();
        assertEquals("Error ! Please try after sometime", ShadowToast.getTextOfLatestToast());
        assertEquals("No Brochure Uploaded", ((TextView) screen.findViewById(R.id.profile5_upload_brochure)).getText().toString());

        screen.findViewById(R.id.profile5_resume_trash_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        server.settle();
        // A failed delete uses its own toast text and leaves the stored URL and the enabled trash
        // button as they were.
        assertEquals("Something went wrong. Please Try Later", ShadowToast.getTextOfLatestToast());
        assertEquals(url, prefs.getString(PrefConstants.USER_RESUME, ""));
        assertTrue(screen.findViewById(R.id.profile5_resume_trash_btn).isEnabled());
    }
}
