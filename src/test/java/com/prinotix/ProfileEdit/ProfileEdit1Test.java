/*
 * Tests the basic profile screen end to end under Robolectric. Each test signs in, reaches the
 * screen the way the app does (home drawer, then profile hub), edits fields or a photo and presses
 * save. It then checks the record that ServerRule holds for user 24531, the stored preferences and
 * the latest toast. The photo tests share one helper that writes a PNG, answers the picker and
 * hands back the cropper's result, so the save carries a cropped image. server.until and
 * server.settle wait for the asynchronous save before any assertion runs.
 */
package com.prinotix.ProfileEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.prinotix.HomePage;
import com.prinotix.HomePageTest;
import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileEdit1Test {

    @Rule
    public ServerRule server = new ServerRule();

    private PrefManager prefs;

    @Before
    public void signIn() {
        // The signed-in preferences come back from HomePageTest, so tests can read what a save
        // writes to them.
        prefs = HomePageTest.signedIn();
    }

    /** As the app reaches it: the drawer's profile entry, then the hub's basic profile entry. */
    public static ProfileEdit1 open(ServerRule server) {
        HomePage home = HomePageTest.home(server);
        home.findViewById(R.id.navigation_profile).performClick();
        // Each hop builds the next activity from the intent the previous one started, so a change
        // to any launch intent shows up here.
        ProfileEditIndex index = Robolectric.buildActivity(ProfileEditIndex.class, shadowOf(home).getNextStartedActivity()).setup().get();
        index.findViewById(R.id.profile_index_basic).performClick();
        return Robolectric.buildActivity(ProfileEdit1.class, shadowOf(index).getNextStartedActivity()).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void savesNameCompanyAndDesignation() {
        ProfileEdit1 screen = open(server);
        assertEquals("Menon", ((EditText) screen.findViewById(R.id.lastname_profile)).getText().toString());
        // A single space must count as empty: the save is refused with a toast and the field's
        // hint turns red.
        type(screen, R.id.lastname_profile, " ");
        screen.findViewById(R.id.savebtn_profile).performClick();
        assertEquals("Please Fill Last Name", ShadowToast.getTextOfLatestToast());
        assertEquals(screen.getResources().getColor(R.color.hintred), ((EditText) screen.findViewById(R.id.lastname_profile)).getCurrentHintTextColor());

        type(screen, R.id.firstname_profile, "Ravi K");
        type(screen, R.id.lastname_profile, "Menon");
        type(screen, R.id.company_profile, "Northwind");
        type(screen, R.id.designation_profile, "Architect");
        screen.findViewById(R.id.savebtn_profile).performClick();
        // Waiting for the screen to finish puts the checks after the save's response has been
        // handled.
        server.until(screen::isFinishing);
        JsonObject user = server.state().user("24531");
        assertEquals("Ravi K", user.get("firstname").getAsString());
        assertEquals("Northwind", user.get("business_company").getAsString());
        assertEquals("Architect", user.get("business_designation").getAsString());
        assertEquals("Northwind", prefs.getString(PrefConstants.COMPANY, ""));
        // The drawer's name label is a static field on HomePage; it is expected to read the first
        // and last names joined by a space.
        assertEquals("Ravi K Menon", HomePage.dUserName.getText().toString());
        assertEquals("Profile Updated", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the screen, picks a 300x200 picture and takes the square crop back. */
    private ProfileEdit1 openWithACroppedPhoto() throws Exception {
        // 300 by 200 pixels, so the square crop taken later is 200 by 200, the length of the
        // shorter side.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ProfileEdit1 screen = open(server);
        screen.findViewById(R.id.profileedit1_image).performClick();
        // Clicking the photo starts a picker for a result; answering it with the file's URI makes
        // the screen start the cropper next.
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent toCrop = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Built from the intent the screen sent; the click on the second child of its root layout,
        // on the next line, confirms the crop.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop).setup().get();
        ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // The cropper's result code and intent go back to the profile screen, which keeps the
        // cropped image until a save succeeds.
        shadowOf(screen).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        return screen;
    }

    @Test
    public void uploadsTheCroppedPhoto() throws Exception {
        ProfileEdit1 screen = openWithACroppedPhoto();

        screen.findViewById(R.id.savebtn_profile).performClick();
        server.until(screen::isFinishing);
        JsonObject user = server.state().user("24531");
        // A new photo is expected to be saved with priority "d", both on the server and in the
        // preferences.
        assertEquals("d", user.get("photo_priority").getAsString());
        // The stored photo URL is fetched and decoded to prove the upload is the 200 by 200 square
        // taken from the 300 by 200 source.
        BufferedImage uploaded = ImageIO.read(new URL(user.get("photo").getAsString()));
        assertEquals(200, uploaded.getWidth());
        assertEquals(200, uploaded.getHeight());
        assertTrue(prefs.getString(PrefConstants.PHOTOURL, "").endsWith(".jpg"));
        assertEquals("d", prefs.getString(PrefConstants.PHOTOPRIORITY, ""));
    }

    @Test
    public void aFailedSaveKeepsTheCroppedPhotoForTheNextTry() throws Exception {
        ProfileEdit1 screen = openWithACroppedPhoto();

        // With the server failing, the save shows the error toast and the screen stays open.
        server.failWith(500);
        screen.findViewById(R.id.savebtn_profile).performClick();
        server.settle();
        assertEquals("Something went wrong, Please try again later", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // failWith(0) comes before a retry that must succeed with the same cropped image, so the
        // failed attempt must not have discarded it.
        server.failWith(0);
        screen.findViewById(R.id.savebtn_profile).performClick();
        server.until(screen::isFinishing);
        JsonObject user = server.state().user("24531");
        assertEquals("d", user.get("photo_priority").getAsString());
        assertEquals(200, ImageIO.read(new URL(user.get("photo").getAsString())).getWidth());
    }
}
