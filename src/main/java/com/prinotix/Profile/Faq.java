package com.prinotix.Profile;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.prinotix.R;

/**
 * Drawer "FAQ": the app's frequently asked questions, shipped as a string resource.
 */
public class Faq extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
    }
}
