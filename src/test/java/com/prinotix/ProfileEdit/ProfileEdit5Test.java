package com.prinotix.ProfileEdit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.io.File;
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private ProfileEdit5 open() {
        return Robolectric.buildActivity(ProfileEdit5.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileEdit5.class)).setup().get();
    }

    @Test
    public void uploadsAResumeThenRemovesIt() throws Exception {
        byte[] pdf = "%PDF-1.4 resume of Asha".getBytes("UTF-8");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cv.pdf");
        Files.write(file.toPath(), pdf);

        ProfileEdit5 screen = open();
        TextView resume = (TextView) screen.findViewById(R.id.profile5_upload_resume);
        assertEquals("No Resume Uploaded", resume.getText().toString());
        assertFalse(screen.findViewById(R.id.profile5_uploadBtn).isEnabled());
        screen.findViewById(R.id.profile5_resume_upload_btn).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        screen.findViewById(R.id.profile5_uploadBtn).performClick();
        server.until(() -> !prefs.getString(PrefConstants.USER_RESUME, "").isEmpty());

        String url = prefs.getString(PrefConstants.USER_RESUME, "");
        assertEquals(url, server.state().user("24530").get("resume").getAsString());
        assertEquals(url.substring(url.lastIndexOf('/') + 1), resume.getText().toString());
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(pdf, in.readAllBytes());
        }

        screen = open();
        screen.findViewById(R.id.profile5_resume_view_btn).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
        screen.findViewById(R.id.profile5_resume_trash_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        server.until(() -> prefs.getString(PrefConstants.USER_RESUME, "").isEmpty());

        assertEquals("", server.state().user("24530").get("resume").getAsString());
        assertEquals("No Resume Uploaded", ((TextView) screen.findViewById(R.id.profile5_upload_resume)).getText().toString());
        assertFalse(screen.findViewById(R.id.profile5_resume_trash_btn).isEnabled());
    }
}
