/*
 * Activity that does nothing beyond showing the activity_material_design layout when created.
 */
package com.prinotix;

import android.app.Activity;
import android.os.Bundle;

public class MaterialDesign extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_material_design);
    }
}
