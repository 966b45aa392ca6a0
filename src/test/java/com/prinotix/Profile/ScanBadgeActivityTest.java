/*
 * Robolectric tests of the badge-scanning screen. The @Before signs in and waits for the one
 * seeded badge. The scan helper runs the real round trip: the scan button starts QRScanner for a
 * result, the scanner is given a decoded QR Result, and its result intent is returned to the
 * screen. The tests cover a valid badge, an unknown code, a server error and a re-asked contacts
 * permission.
 */
package com.prinotix.Profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.prinotix.PreEvent.EventScreens;
import com.prinotix.R;
import com.prinotix.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanBadgeActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    ScanBadgeActivity activity;
    RecyclerView list;

    @Before
    public void open() {
        EventScreens.signIn();
        activity = Robolectric.buildActivity(ScanBadgeActivity.class).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.scanBadge_recyclerview);
        // Waits for the single seeded badge so every test starts from one row.
        server.until(() -> list.getAdapter().getItemCount() == 1);
    }

    /** Taps the scan button and lets the scanner decode the text as the camera would. */
    private void scan(String text) {
        activity.findViewById(R.id.scan_fab).performClick();
        // The started intent is reused both to build the scanner and as the request when the
        // result comes back.
        Intent start = shadowOf(activity).getNextStartedActivityForResult().intent;
        QRScanner scanner = Robolectric.buildActivity(QRScanner.class, start).setup().get();
        // Passes the scanner a decoded result directly, in place of a camera frame.
        scanner.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The scanner's result intent is returned by hand, since Robolectric does not link these
        // activities.
        shadowOf(activity).receiveResult(start, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
    }

    @Test
    public void scansABadgeAndListsItWithTheCollectedOnes() {
        assertEquals("Ravi Menon", ((TextView) list.getChildAt(0).findViewById(R.id.card_name)).getText().toString());

        // the app's own badge code: random digits, the user id, random digits
        scan("4711" + "24533" + "815");
        // The scanned code carries user id 24533, which adds a badge row on the server and appends
        // that user's card at index 1.
        server.until(() -> list.getAdapter().getItemCount() == 2);
        assertNotNull(server.state().find("badges", "badge_user_id", "24533"));
        assertEquals("John Dsouza", ((TextView) list.getChildAt(1).findViewById(R.id.card_name)).getText().toString());
        assertEquals("+91 9822222222", ((TextView) list.getChildAt(1).findViewById(R.id.card_mobile)).getText().toString());
    }

    @Test
    public void anUnknownCodeIsAnInvalidBadge() {
        scan("not a badge");
        // A code outside the badge format is rejected with this toast.
        server.until(() -> "Invalid Badge".equals(ShadowToast.getTextOfLatestToast()));
        // Settling lets any outstanding request finish before the count is checked, so a late
        // addition would be caught.
        server.settle();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aServerErrorIsShownAsAFailure() {
        // With the server answering 500, the scan must end with the generic failure toast and the
        // progress dialog closed.
        server.failWith(500);
        scan("4711" + "24533" + "815");
        server.until(() -> "Something went wrong !".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.progressDialog.isShowing());

        // A new screen under the same failing server shows its empty view and hides the loader, so
        // a failed list load ends in the empty state.
        ScanBadgeActivity again = Robolectric.buildActivity(ScanBadgeActivity.class).setup().get();
        server.until(() -> again.findViewById(R.id.scannedBadgeEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.scannedbadge_loader).getVisibility());
    }

    @Test
    public void asksAgainForAPermissionDeniedOnce() {
        // On a device the SDK's FacebookInitProvider (in the manifest) does this at start.
        com.facebook.FacebookSdk.sdkInitialize(activity.getApplicationContext());
        // With the rationale flag forced on, the save tap must toast and ask for WRITE_CONTACTS
        // again instead of opening the contact form.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_CONTACTS, true);
        list.getChildAt(0).findViewById(R.id.card_save).performClick();
        assertEquals("This needs your permission. Please allow it.", ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.WRITE_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
