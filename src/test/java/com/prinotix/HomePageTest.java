package com.prinotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @Rule
    public ServerRule server = new ServerRule();

    private Application app;
    private PrefManager prefs;

    /** The prefs OTPVerification leaves after Ravi Menon (24531) signs in. */
    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        prefs = new PrefManager(app);
        prefs.setString(PrefConstants.SESSION, "true");
        prefs.setString(PrefConstants.USERID, "24531");
        prefs.setString(PrefConstants.FNAME, "Ravi");
        prefs.setString(PrefConstants.LNAME, "Menon");
        prefs.setString(PrefConstants.COMPANY, "Contoso");
        prefs.setString(PrefConstants.DESIGNATION, "Engineer");
        prefs.setString(PrefConstants.SKILLS, "Java");
        prefs.setString(PrefConstants.INTERESTS, "Music");
    }

    private HomePage open() {
        HomePage home = Robolectric.buildActivity(HomePage.class, new Intent(app, HomePage.class)).setup().get();
        server.settle();
        return home;
    }

    @Test
    public void showsTabsDrawerAndScanEntry() {
        HomePage home = open();
        assertEquals(2, ((TabLayout) home.findViewById(R.id.home_tab_layout)).getTabCount());
        assertEquals("Ravi Menon", ((TextView) home.findViewById(R.id.drawer_user_name)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.navigation_scan_badge).getVisibility());
    }
}
