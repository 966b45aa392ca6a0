/*
 * Checks that each of the profile hub's four entries starts its editor and that the back button
 * finishes the hub.
 */
package com.prinotix.ProfileEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.prinotix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditIndexTest {

    @Test
    public void opensEachEditor() {
        ProfileEditIndex index = Robolectric.buildActivity(ProfileEditIndex.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileEditIndex.class)).setup().get();
        // Pairs of a view id and the activity its click must start.
        Object[][] entries = {{R.id.profile_index_basic, ProfileEdit1.class}, {R.id.profile_index_contact, ProfileEdit2.class},
                {R.id.profile_index_interests, ProfileEdit3.class}, {R.id.profile_index_documents, ProfileEdit5.class}};
        for (Object[] entry : entries) {
            index.findViewById((Integer) entry[0]).performClick();
            // getNextStartedActivity takes the intent off Robolectric's queue, so each check sees
            // only the start caused by its own click.
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        }
        index.findViewById(R.id.profile_index_backbtn).performClick();
        assertTrue(index.isFinishing());
    }
}
