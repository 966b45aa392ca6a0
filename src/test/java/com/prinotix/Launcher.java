/*
 * Runs the app one activity at a time under Robolectric until no new activity has opened for
 * QUIET_MS. Each pass of the loop opens the pending activity, if there is one. It then drains
 * every service the app queued, calls ServerRule.step and reads the next queued activity intent.
 * The prinotix.server property must be set before the first activity is built so that app code
 * sees the server's url. The server is stopped after the loop, once the last screen has been
 * captured.
 */
package com.prinotix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.prinotix.server.ReplacementServer;
import com.prinotix.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README "Start the app"): runs the app under Robolectric against the replacement server.
 * It starts the manifest's launcher activity, plays Android's part by starting each activity and
 * service the app starts, runs the main looper, prints each activity reached and writes
 * target/start.png of the last screen. With -Dprinotix.phone=NUMBER it also plays the user on the
 * sign-in screens: types the number, then the OTP the server sent, as the SMS would bring it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /**
     * Quiet window in milliseconds: each newly opened activity restarts it, so the run ends 4000
     * ms after the last screen change, counting the time spent in ServerRule.step.
     */
    private static final long QUIET_MS = 4000;

    @Test
    public void start() throws Exception {
        ReplacementServer server = ReplacementServer.start();
        // Set before the launch intent is resolved and before any activity is built, so whatever
        // reads this property from the start sees the replacement server.
        System.setProperty("prinotix.server", server.url());
        System.out.println("replacement server at " + server.url());
        Application app = RuntimeEnvironment.getApplication();
        // The empty default turns off both sign-in branches below, so without the property the run
        // only follows screens.
        String phone = System.getProperty("prinotix.phone", "");
        // the installed app is signed (MainActivity logs its signing-key hash)
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("30")};

        // If the package has no launcher activity this is null, nothing is opened, and the loop
        // just waits out the quiet window.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity last = null;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < QUIET_MS) {
            Activity opened = next == null ? null : open(next);
            if (opened != null) {
                last = opened;
                // Only a real opened activity resets the clock; an intent without a component
                // yields null from open and does not extend the run.
                quietSince = System.currentTimeMillis();
                // Typing and clicking happen right after setup, so the OTP request goes out in
                // this pass and the OTP screen it leads to is picked up from the activity queue
                // later.
                if (!phone.isEmpty() && last instanceof SignUp) {
                    ((EditText) last.findViewById(R.id.signup_number)).setText(phone);
                    last.findViewById(R.id.signup_getotp).performClick();
                } else if (!phone.isEmpty() && last instanceof OTPVerification) {
                    // Reads the code the server recorded in its "otps" map under the key
                    // State.tail makes from the same number, so it matches what the server sent.
                    String otp = State.str(server.state().map("otps"), State.tail(phone));
                    ((EditText) last.findViewById(R.id.otp_text_box)).setText(otp);
                }
            }
            // Drains the whole queue each pass, so services started by one another in the same
            // pass are all created before the next activity is read.
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                if (service.getComponent() == null) {
                    System.out.println("app asked for " + service + " (outside the app)");
                    continue;
                }
                System.out.println("service started: " + service.getComponent().getClassName());
                // Mirrors the system: onCreate, then one onStartCommand with flags 0 and start id
                // 1.
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                        .create().startCommand(0, 1);
            }
            ServerRule.step();
            // Takes one intent per pass; any further queued activities are opened on later passes,
            // in the order they were started.
            next = shadowOf(app).getNextStartedActivity();
        }
        // last stays null if no activity ever opened, so there is then no screenshot.
        if (last != null) {
            screenshot(last, new File("target/start.png"));
        }
        server.stop();
    }

    /**
     * Returns null for an implicit intent. A class that is missing or is not an Activity throws,
     * which ends the test. setup() takes the activity through create, start, resume and visible
     * before it is returned.
     */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() == null) {
            System.out.println("app asked for " + intent + " (outside the app)");
            return null;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("activity reached: " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Draws the decor view at its laid-out size into an ARGB_8888 bitmap; with native graphics
     * mode these are real pixels. The target directory must already exist for the stream to open.
     * PNG ignores the quality value of 100.
     */
    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("last screen: " + activity.getClass().getName() + ", screenshot " + file.getAbsolutePath());
    }
}
