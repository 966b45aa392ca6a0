/*
 * Drives the profile slider screen under Robolectric against the ServerRule test server. One test
 * opens it from a tap on the second person in the home page's people grid, then checks the passed
 * count, the shown page, the card dialog and paging. The other opens it with only a user id, as an
 * attendee row does, and checks that its action starts a chat. The helpers read a TextView's text,
 * find the page on screen by the pager's scroll offset, and build the activity, then settle the
 * server so replies are shown before any assertion.
 */
package com.prinotix.ProfileSlider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinotix.HomePage;
import com.prinotix.HomePageTest;
import com.prinotix.PreEvent.EventScreens;
import com.prinotix.Profile.CardPreviewDialog;
import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.chatFunction.ChatMain;
import com.prinotix.viewpager.PeopleAroundTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ProfileSliderTest {

    /**
     * Resets the server to its seed before each test and provides settle(), which the tests call
     * after any action that sends requests.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The cast means an id absent from the page fails with a NullPointerException, and an id on a
     * non-text view fails with a ClassCastException.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The page the pager shows now. */
    private static View current(ProfileSlider slider) {
        ViewPager pager = (ViewPager) slider.findViewById(R.id.profile_slider_pager);
        // A ViewPager keeps neighbouring pages laid out beside the shown one, so only the child
        // whose left edge equals the scroll offset is on screen; with 300 px pages scrolled to
        // 600, the child at left 600 is returned.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() - pager.getScrollX() == 0) {
                return page;
            }
        }
        // Reached when no laid-out child starts exactly at the scroll offset.
        throw new AssertionError("no page in view");
    }

    private ProfileSlider open(Intent in) {
        ProfileSlider slider = Robolectric.buildActivity(ProfileSlider.class, in).setup().visible().get();
        // Settling runs turns until five in a row pass with no request in flight or newly arrived
        // and the main looper idle, so the pages show server data.
        server.settle();
        return slider;
    }

    @Test
    public void pagesThroughPeopleNearbyFromTheTappedOne() {
        HomePageTest.signedIn();
        HomePage home = HomePageTest.home(server);
        RecyclerView grid = PeopleAroundTest.grid(PeopleAroundTest.peoplePage(home));
        // Adapter position 1 is the grid's second cell; the click on its top layout is what makes
        // the home page start the slider.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.people_around_top_layout).performClick();
        Intent in = shadowOf(home).getNextStartedActivity();
        // The home page passes the number of people as count, 3 in the seed.
        assertEquals(3, in.getIntExtra("count", 0));

        ProfileSlider slider = open(in);
        View page = current(slider);
        assertEquals("John Dsouza", text(page, R.id.profile_slider_name));
        assertEquals("Business Card", text(page, R.id.profile_slider_action_text));
        page.findViewById(R.id.profile_slider_action).performClick();
        // The dialog is added by a fragment transaction, so the looper is idled before it is
        // looked up under tag f.
        ShadowLooper.idleMainLooper();
        CardPreviewDialog card = (CardPreviewDialog) slider.getSupportFragmentManager().findFragmentByTag("f");
        // The dialog gets the shown person's id as its friendId argument.
        assertEquals("24533", card.getArguments().getString("friendId"));

        ((ViewPager) slider.findViewById(R.id.profile_slider_pager)).setCurrentItem(2, false);
        // setCurrentItem with smooth scrolling off jumps straight to the third page; settling lets
        // any request for that page finish before its name is read.
        server.settle();
        assertEquals("Li Wei", text(current(slider), R.id.profile_slider_name));
    }

    @Test
    public void showsOneAttendeeAndChatsWithAConnection() {
        EventScreens.signIn();
        // As an attendee row opens it (AttendeesAdapter): the person's id alone.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ProfileSlider.class).putExtra("userId", "24532");
        ProfileSlider slider = open(in);
        View page = current(slider);
        assertEquals("Meera Iyer", text(page, R.id.profile_slider_name));
        assertEquals("Designs event spaces.", text(page, R.id.profile_slider_bio));
        assertEquals("Chat", text(page, R.id.profile_slider_action_text));
        // Here the action reads Chat, and the click starts ChatMain with the id, name and photo of
        // the shown person.
        page.findViewById(R.id.profile_slider_action).performClick();
        Intent chat = shadowOf(slider).getNextStartedActivity();
        assertEquals(ChatMain.class.getName(), chat.getComponent().getClassName());
        assertEquals("24532", chat.getStringExtra("friendId"));
        assertEquals("Meera Iyer", chat.getStringExtra("friendName"));
        // Only the end of the URL is compared, so the check does not depend on the scheme and host
        // in front of it.
        assertTrue(chat.getStringExtra("friendPhoto").endsWith("/appimages/u24532.jpg"));
    }
}
