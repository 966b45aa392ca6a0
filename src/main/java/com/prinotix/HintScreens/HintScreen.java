package com.prinotix.HintScreens;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.prinotix.R;

/**
 * First-run hints over the home screen (started once by HomePage with "screen_location" = "home");
 * a tap on "Got it" closes them.
 */
public class HintScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_hint_screen);
        findViewById(R.id.hint_screen_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
