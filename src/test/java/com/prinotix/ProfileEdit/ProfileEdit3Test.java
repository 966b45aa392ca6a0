/*
 * Tests the interests and skills editor. Each test seeds two interests and one skill for user
 * 24530, opens the screen and adds tags through the two autocomplete fields and their buttons.
 * Saved lists go to the server as comma-joined text with no spaces, together with an "edited"
 * value of "1". They are written back to the preferences only when the save succeeds. The rows
 * helper counts a list through its RecyclerView adapter.
 */
package com.prinotix.ProfileEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;

import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileEdit3Test {

    @Rule
    public ServerRule server = new ServerRule();

    private PrefManager prefs;
    private ProfileEdit3 screen;

    @Before
    public void open() {
        prefs = new PrefManager(RuntimeEnvironment.getApplication());
        prefs.setString(PrefConstants.USERID, "24530");
        // Stored with a space after the comma; the saves below expect "Design" back without it, so
        // each stored tag comes out trimmed.
        prefs.setString(PrefConstants.INTERESTS, "Product, Design");
        prefs.setString(PrefConstants.SKILLS, "Planning");
        screen = Robolectric.buildActivity(ProfileEdit3.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileEdit3.class)).setup().get();
    }

    private void add(int field, int button, String tag) {
        ((AutoCompleteTextView) screen.findViewById(field)).setText(tag);
        screen.findViewById(button).performClick();
    }

    private int rows(int list) {
        RecyclerView rv = (RecyclerView) screen.findViewById(list);
        return rv.getAdapter().getItemCount();
    }

    @Test
    public void savesAddedAndRemovedInterestsAndSkills() {
        add(R.id.input_search, R.id.add_interest_btn, "Music");
        // The padded " Java " is expected to be saved trimmed, as the first skill before
        // "Planning".
        add(R.id.input_search_skills, R.id.add_skill_btn, " Java ");
        RecyclerView interests = (RecyclerView) screen.findViewById(R.id.profileedit_interest_rv);
        // Measure and layout create the view holders; without them
        // findViewHolderForAdapterPosition returns null.
        interests.measure(0, 0);
        interests.layout(0, 0, 1000, 1000);
        // The newest tag comes first; remove "Product", now the second row.
        interests.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.profileedit_interst_remove_btn).performClick();

        screen.findViewById(R.id.profile3_save).performClick();
        server.until(screen::isFinishing);

        JsonObject user = server.state().user("24530");
        // From Product and Design, adding Music gives Music, Product, Design; removing row 1
        // leaves "Music,Design".
        assertEquals("Music,Design", user.get("business_tags").getAsString());
        assertEquals("Java,Planning", user.get("skills").getAsString());
        assertEquals("1", user.get("edited").getAsString());
        assertEquals("Music,Design", prefs.getString(PrefConstants.INTERESTS, ""));
        assertEquals("Java,Planning", prefs.getString(PrefConstants.SKILLS, ""));
    }

    @Test
    public void tagsAreLimitedToTenEachWithoutDuplicatesOrBlanks() {
        // A duplicate and a blank tag are each refused with their own toast, leaving the two
        // seeded interests.
        add(R.id.input_search, R.id.add_interest_btn, "Design");
        assertEquals("Item Already added", ShadowToast.getTextOfLatestToast());
        add(R.id.input_search, R.id.add_interest_btn, "   ");
        assertEquals("Type Interest", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(R.id.profileedit_interest_rv));

        // Starting from two interests and one skill, interests reach ten at "Interest 7" and
        // skills at "Skill 8". Later adds are refused, so both lists end at exactly ten.
        for (int i = 0; i < 10; i++) {
            add(R.id.input_search, R.id.add_interest_btn, "Interest " + i);
            add(R.id.input_search_skills, R.id.add_skill_btn, "Skill " + i);
        }
        assertEquals("Maximum 10 Interest can be added", ShadowToast.getTextOfLatestToast());
        assertEquals(10, rows(R.id.profileedit_interest_rv));
        assertEquals(10, rows(R.id.profileedit_skill_rv));
    }

    @Test
    public void aRejectedSaveKeepsTheStoredTags() {
        add(R.id.input_search, R.id.add_interest_btn, "Music");
        // A 500 on save must keep the seeded text, space included, in the preferences and leave
        // the screen open.
        server.failWith(500);
        screen.findViewById(R.id.profile3_save).performClick();
        server.settle();
        assertEquals("Something went wrong, Please try again later", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("Product, Design", prefs.getString(PrefConstants.INTERESTS, ""));
    }
}
