/*
 * Drives HomePage on Robolectric against the fake server of ServerRule. Before each test, signedIn
 * writes the preferences a signed-in attendee has, and home starts the activity and waits for its
 * requests. Tests then change preferences, counters or server state before starting HomePage,
 * click views, and check started activities, dialogs, toasts, preferences and the server's
 * records. Dialogs are found by the fragment tag "f" after the main looper has run. signedIn and
 * home are public static so other test classes can reuse them.
 */
package com.prinotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prinotix.Databases.CounterDatabase;
import com.prinotix.GcmPushnotification.RegistrationIntentService;
import com.prinotix.HintScreens.HintScreen;
import com.prinotix.NotificationActivity.NotificationActivity;
import com.prinotix.PreEvent.EventScreens;
import com.prinotix.Profile.BookingHistory;
import com.prinotix.Profile.CardCollection;
import com.prinotix.Profile.ConnectRequest;
import com.prinotix.Profile.Faq;
import com.prinotix.Profile.Meetings;
import com.prinotix.Profile.ScanBadgeActivity;
import com.prinotix.ProfileEdit.ProfileBasicDialog;
import com.prinotix.ProfileEdit.ProfileEditIndex;
import com.prinotix.ProfileEdit.SkillsHobbiesDialog;
import com.prinotix.UpdateApp.UpdateNewApp;
import com.prinotix.chatFunction.ChatList;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.eventCalendar.EventCalendar;
import com.prinotix.utils.PrefManager;
import com.prinotix.viewpager.BHQRCodeDisplay;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /**
     * Gives each test a fresh fake server state, so server changes do not leak between tests.
     */
    @Rule
    public ServerRule server = new ServerRule();

    private Application app;
    private PrefManager prefs;

    /** The prefs OTPVerification leaves after Ravi Menon (24531, an attendee of 27564) signs in, who saw the home hint before. */
    public static PrefManager signedIn() {
        // With people_around_screen already set in hint_credential, HomePage starts no hint;
        // clearing that file brings the home hint back, as
        // aFirstStartRegistersTheDeviceAndShowsTheHintOnce shows.
        RuntimeEnvironment.getApplication().getSharedPreferences("hint_credential", Context.MODE_PRIVATE).edit()
                .putString("people_around_screen", "false").commit();
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        // The session flag and profile fields are what the drawer and the profile prompts read; an
        // empty SKILLS or a COMPANY of "null" each brings up a dialog.
        prefs.setString(PrefConstants.SESSION, "true");
        prefs.setString(PrefConstants.USERID, "24531");
        prefs.setString(PrefConstants.FNAME, "Ravi");
        prefs.setString(PrefConstants.LNAME, "Menon");
        prefs.setString(PrefConstants.COMPANY, "Contoso");
        prefs.setString(PrefConstants.DESIGNATION, "Engineer");
        prefs.setString(PrefConstants.SKILLS, "Java");
        prefs.setString(PrefConstants.INTERESTS, "Music");
        return prefs;
    }

    /** HomePage started as sign-in starts it, once the server has answered its calls. */
    public static HomePage home(ServerRule server) {
        // setup runs create, start, resume and the first layout, so the pages exist and have sent
        // their requests.
        ActivityController<HomePage> controller = Robolectric.buildActivity(HomePage.class,
                new Intent(RuntimeEnvironment.getApplication(), HomePage.class)).setup();
        // Waits until the server has answered those requests, so later checks see the final
        // screen.
        server.settle();
        return controller.get();
    }

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        prefs = signedIn();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Every dialog HomePage shows is looked up by tag "f"; it returns null when no dialog is
     * showing.
     */
    private Fragment dialog(HomePage home) {
        // Committed fragment transactions run on the main looper, so the dialog exists only after
        // it idles.
        ShadowLooper.idleMainLooper();
        return home.getSupportFragmentManager().findFragmentByTag("f");
    }

    @Test
    public void showsTabsDrawerCountersAndChatBadge() {
        // Arguments are card, friend, meeting and other counts, so the drawer shows 2 and 1, and
        // the meeting count of 0 hides its circle.
        new CounterDatabase(app).updateCounters(2, 1, 0, 4);
        prefs.setString(PrefConstants.UNREAD_CHAT_COUNT, "3");
        HomePage home = home(server);
        assertEquals(2, ((TabLayout) home.findViewById(R.id.home_tab_layout)).getTabCount());
        assertEquals("Ravi Menon", text(home, R.id.drawer_user_name));
        assertEquals("Engineer", text(home, R.id.drawer_designation));
        assertEquals(View.VISIBLE, home.findViewById(R.id.navigation_scan_badge).getVisibility());
        assertEquals("2", text(home, R.id.nav_cardCounterText));
        assertEquals("1", text(home, R.id.nav_friendCounterText));
        assertEquals(View.GONE, home.findViewById(R.id.nav_meetingCounterCircle).getVisibility());

        ((TabLayout) home.findViewById(R.id.home_tab_layout)).getTabAt(1).select();
        // Selecting a tab moves the shared static pager, so its current item follows the tab.
        assertEquals(1, HomePage.mViewPager.getCurrentItem());
        assertEquals(View.VISIBLE, home.findViewById(R.id.fab_unread_chat_layout).getVisibility());
        assertEquals("3", text(home, R.id.fab_unread_chat_count));

        // A push counted while the screen is in front updates the drawer.
        new CounterDatabase(app).updateCounters(2, 1, 5, 4);
        // The broadcast makes HomePage re-read the counters, so the meeting count of 5 written
        // just before appears once the looper runs.
        home.sendBroadcast(new Intent("ACTION_NEW_MEETING_REQUEST"));
        ShadowLooper.idleMainLooper();
        assertEquals("5", text(home, R.id.nav_meetingCounterText));

        // From the second tab, back first returns to the first tab rather than closing.
        home.onBackPressed();
        assertEquals(0, HomePage.mViewPager.getCurrentItem());
        // From the first tab, the activity finishes only after two more presses.
        home.onBackPressed();
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aFirstStartRegistersTheDeviceAndShowsTheHintOnce() {
        // Clearing hint_credential makes this the first start, so the home hint should appear.
        app.getSharedPreferences("hint_credential", Context.MODE_PRIVATE).edit().clear().commit();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "d4e5f6");
        HomePage home = home(server);
        // The hint is the first activity started, carrying "home" as its screen location, and
        // nothing else follows it.
        Intent hint = next(home);
        assertEquals(HintScreen.class.getName(), hint.getComponent().getClassName());
        assertEquals("home", hint.getStringExtra("screen_location"));
        assertNull(next(home));
        // HomePage also starts RegistrationIntentService; the test runs it by hand, since
        // Robolectric does not run started services.
        Intent registration = shadowOf(app).getNextStartedService();
        Robolectric.buildService(RegistrationIntentService.class, registration).create().startCommand(0, 1);
        server.until(() -> server.state().map("devices").has("com.prinotix_d4e5f6"));
        assertEquals("24531", server.state().map("devices").getAsJsonObject("com.prinotix_d4e5f6").get("user_id").getAsString());
        // The first start recorded the hint as seen, so a second HomePage starts no activity.
        assertNull(next(home(server)));
    }

    @Test
    public void anotherVersionOnTheServerPromptsAnUpdate() {
        // A server version different from the app's starts the update screen.
        server.state().map("app_setting").addProperty("apk_version", "1.1");
        HomePage home = home(server);
        // Without mandatory_update the extra is "false" and home stays open.
        assertEquals("false", next(home).getStringExtra("mandatory"));
        assertFalse(home.isFinishing());
        // With mandatory_update set to "true", the update screen gets "true" and home finishes.
        server.state().map("app_setting").addProperty("mandatory_update", "true");
        home = home(server);
        Intent update = next(home);
        assertEquals(UpdateNewApp.class.getName(), update.getComponent().getClassName());
        assertEquals("true", update.getStringExtra("mandatory"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void scanEntryHiddenForANonAttendee() {
        // signedIn's user is an attendee of the event; user 24530 is not, and for that user the
        // scan entry stays hidden.
        prefs.setString(PrefConstants.USERID, "24530");
        assertEquals(View.GONE, home(server).findViewById(R.id.navigation_scan_badge).getVisibility());
    }

    @Test
    public void serverErrorsLeaveTheHomeAsItIs() {
        server.failWith(500);
        // created only: the pages, which send their own requests, come with the first layout
        HomePage home = Robolectric.buildActivity(HomePage.class, new Intent(app, HomePage.class)).create().get();
        // Every answer fails, yet the scan entry stays hidden and no screen is started.
        server.settle();
        assertEquals(View.GONE, home.findViewById(R.id.navigation_scan_badge).getVisibility());
        assertNull(next(home));
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        HomePage home = home(server);
        // Each pair is a clickable view and the activity class it must start; two views lead to
        // ProfileEditIndex and two to ChatList.
        Object[][] entries = {{R.id.navigation_profile, ProfileEditIndex.class}, {R.id.drawer_user_photo, ProfileEditIndex.class},
                {R.id.navigation_card_collection, CardCollection.class}, {R.id.navigation_scan_badge, ScanBadgeActivity.class},
                {R.id.navigation_chat, ChatList.class}, {R.id.fab, ChatList.class}, {R.id.navigation_friend_request, ConnectRequest.class},
                {R.id.navigation_meeting, Meetings.class}, {R.id.navigation_eventCalendar, EventCalendar.class},
                {R.id.navigation_booking_history, BookingHistory.class}, {R.id.navigation_settings, com.prinotix.Profile.Settings.class},
                {R.id.navigation_faq, Faq.class}};
        for (Object[] entry : entries) {
            home.findViewById((Integer) entry[0]).performClick();
            // next returns null when a click starts nothing, so a dead entry fails here.
            assertEquals(((Class<?>) entry[1]).getName(), next(home).getComponent().getClassName());
        }
        // Share and feedback start a chooser, so the real intent is read from EXTRA_INTENT.
        home.findViewById(R.id.navigation_share).performClick();
        Intent share = next(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
        home.findViewById(R.id.navigation_feedback).performClick();
        Intent mail = next(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("contact@app.example", mail.getData().getSchemeSpecificPart());
        // The toolbar notification action is handled in onOptionsItemSelected, which returns true
        // and opens NotificationActivity.
        assertTrue(home.onOptionsItemSelected(new RoboMenuItem(R.id.action_home_notification)));
        assertEquals(NotificationActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void chatListResultRefreshesTheBadge() {
        prefs.setString(PrefConstants.UNREAD_CHAT_COUNT, "2");
        HomePage home = home(server);
        home.findViewById(R.id.fab).performClick();
        Intent chats = next(home);
        // The count changes while the chat list is open; the badge is updated only when the result
        // arrives.
        prefs.setString(PrefConstants.UNREAD_CHAT_COUNT, "0");
        // The result makes HomePage re-read UNREAD_CHAT_COUNT, and 0 hides the badge that showed
        // 2.
        shadowOf(home).receiveResult(chats, Activity.RESULT_OK, null);
        assertEquals(View.GONE, home.findViewById(R.id.fab_unread_chat_layout).getVisibility());
    }

    @Test
    public void locationPromptSavesMyPosition() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, HomePage asks for location settings at start.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        HomePage home = home(server);
        Intent prompt = next(home);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, prompt.getAction());
        // Cancelling leaves location off, so the strip asking for it stays visible.
        shadowOf(home).receiveResult(prompt, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_location_strip).getVisibility());

        // After an OK result with GPS on and a last known fix, the strip hides and the fix is
        // saved as strings in LATITUDE and LONGITUDE.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.97);
        fix.setLongitude(77.59);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(home).receiveResult(prompt, Activity.RESULT_OK, null);
        assertEquals(View.GONE, home.findViewById(R.id.home_location_strip).getVisibility());
        assertEquals("12.97", prefs.getString(PrefConstants.LATITUDE, ""));
        assertEquals("77.59", prefs.getString(PrefConstants.LONGITUDE, ""));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsMyQrCode() throws Exception {
        // NATIVE graphics mode draws the QR bitmap for real, so EventScreens.qr can read it back.
        HomePage home = home(server);
        home.findViewById(R.id.home_qrCode).performClick();
        BHQRCodeDisplay qr = (BHQRCodeDisplay) dialog(home);
        String payload = qr.getArguments().getString("paymentId");
        // The payload is the user id 24531 with one to five digits on each side.
        assertTrue(payload, payload.matches("\\d{1,5}24531\\d{1,5}"));
        View code = qr.getDialog().findViewById(R.id.qr_display_layout);
        // The code drawn as the layout's background must decode to the same payload.
        assertEquals(payload, EventScreens.qr(server, code::getBackground));
    }

    @Test
    public void editsMyBio() {
        HomePage home = home(server);
        home.findViewById(R.id.edit_bio_btn).performClick();
        DialogFragment bio = (DialogFragment) dialog(home);
        ((EditText) bio.getDialog().findViewById(R.id.bio_status_et)).setText("Backend engineer");
        // The counter reads 64 after the 16-character text is typed.
        assertEquals("64", ((TextView) bio.getDialog().findViewById(R.id.bio_char_left)).getText().toString());
        // The update reaches both the server record and the BIO preference.
        bio.getDialog().findViewById(R.id.bio_update_btn).performClick();
        server.settle();
        assertEquals("Backend engineer", server.state().user("24531").get("bio").getAsString());
        assertEquals("Backend engineer", prefs.getString(PrefConstants.BIO, ""));
    }

    @Test
    public void myBioIsKeptWhenTheScreenClosesBeforeTheAnswer() {
        // Built by hand rather than through home, so the controller can destroy the activity.
        ActivityController<HomePage> controller = Robolectric.buildActivity(HomePage.class,
                new Intent(app, HomePage.class)).setup();
        server.settle();
        HomePage home = controller.get();
        home.findViewById(R.id.edit_bio_btn).performClick();
        DialogFragment bio = (DialogFragment) dialog(home);
        ((EditText) bio.getDialog().findViewById(R.id.bio_status_et)).setText("Backend engineer");
        bio.getDialog().findViewById(R.id.bio_update_btn).performClick();
        // The activity is destroyed before the answer arrives; the update must still be saved and
        // confirmed by a toast.
        controller.pause().stop().destroy();
        server.settle();
        assertEquals("Backend engineer", server.state().user("24531").get("bio").getAsString());
        assertEquals("Backend engineer", prefs.getString(PrefConstants.BIO, ""));
        assertEquals("Bio Updated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void boostExplainsHowToBeSeen() {
        HomePage home = home(server);
        // The boost entry opens a BoostFragment, and the dialog behind it can be cancelled.
        home.findViewById(R.id.navigation_boost).performClick();
        assertTrue(dialog(home) instanceof BoostFragment);
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
    }

    @Test
    public void asksForMissingCompany() {
        // The stored text "null" counts as no company, so ProfileBasicDialog opens at start.
        prefs.setString(PrefConstants.COMPANY, "null");
        HomePage home = home(server);
        // The company entered is saved as business_company on the server and as COMPANY in
        // preferences.
        DialogFragment basic = (DialogFragment) dialog(home);
        assertTrue(basic instanceof ProfileBasicDialog);
        ((EditText) basic.getDialog().findViewById(R.id.profile_basic_dialog_company_tv)).setText("Fabrikam");
        basic.getDialog().findViewById(R.id.profile_basic_dialog_btn).performClick();
        server.settle();
        assertEquals("Fabrikam", server.state().user("24531").get("business_company").getAsString());
        assertEquals("Fabrikam", prefs.getString(PrefConstants.COMPANY, ""));
    }

    @Test
    public void basicDetailsDialogStaysWhenTheServerFails() {
        prefs.setString(PrefConstants.COMPANY, "null");
        HomePage home = home(server);
        DialogFragment basic = (DialogFragment) dialog(home);
        ((EditText) basic.getDialog().findViewById(R.id.profile_basic_dialog_company_tv)).setText("Fabrikam");
        // The server fails only after start, so startup requests still succeed and only the save
        // fails.
        server.failWith(500);
        basic.getDialog().findViewById(R.id.profile_basic_dialog_btn).performClick();
        server.settle();
        assertEquals("Something went wrong, Please try again later", ShadowToast.getTextOfLatestToast());
        // A failed save leaves the preference as it was and keeps the dialog open for another try.
        assertEquals("null", prefs.getString(PrefConstants.COMPANY, ""));
        assertTrue(basic.getDialog().isShowing());
    }

    @Test
    public void skillsDialogStaysWhenTheServerFails() {
        // An empty SKILLS brings up the skills dialog after a delay, so the looper is advanced 11
        // seconds first.
        prefs.setString(PrefConstants.SKILLS, "");
        HomePage home = home(server);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        DialogFragment skills = (DialogFragment) dialog(home);
        ((EditText) skills.getDialog().findViewById(R.id.skills_dialog_skills)).setText("Kotlin, SQL");
        server.failWith(500);
        skills.getDialog().findViewById(R.id.skills_dialog_save_btn).performClick();
        server.settle();
        assertEquals("Something went wrong, Please try again later", ShadowToast.getTextOfLatestToast());
        // As with the company dialog, the failure keeps the old empty value and the dialog stays
        // open.
        assertEquals("", prefs.getString(PrefConstants.SKILLS, ""));
        assertTrue(skills.getDialog().isShowing());
    }

    @Test
    public void asksForSkillsAndInterestsAfterTenSeconds() {
        prefs.setString(PrefConstants.SKILLS, "");
        HomePage home = home(server);
        // No dialog is showing right after start; the skills prompt waits about ten seconds.
        assertEquals(null, dialog(home));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        DialogFragment skills = (DialogFragment) dialog(home);
        assertTrue(skills instanceof SkillsHobbiesDialog);
        ((EditText) skills.getDialog().findViewById(R.id.skills_dialog_skills)).setText("Kotlin, SQL");
        skills.getDialog().findViewById(R.id.skills_dialog_save_btn).performClick();
        server.settle();
        assertEquals("Kotlin, SQL", server.state().user("24531").get("skills").getAsString());
        // Saving sends the INTERESTS preference as business_tags along with the new skills.
        assertEquals("Music", server.state().user("24531").get("business_tags").getAsString());
        assertEquals("Kotlin, SQL", prefs.getString(PrefConstants.SKILLS, ""));
    }
}
