/*
 * Builds MaterialDesign through its full setup and checks that its root view is present, which
 * shows that the layout inflated.
 */
package com.prinotix;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialDesignTest {

    @Test
    public void showsItsLayout() {
        MaterialDesign activity = Robolectric.buildActivity(MaterialDesign.class).setup().get();
        assertNotNull(activity.findViewById(R.id.material_design_root));
    }
}
