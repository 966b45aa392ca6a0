/*
 * Builds its whole content in code: one padded TextView holding a fixed hint, whose click finishes
 * the activity.
 */
package com.prinotix.HintScreens;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * First-run hints for the screen named by the extra "screen_location"; a tap closes them.
 */
public class HintScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hint = new TextView(this);
        // setPadding takes pixels, so the visible margin shrinks on denser screens.
        hint.setPadding(48, 48, 48, 48);
        hint.setText("Swipe between the event and the people around you; the menu holds your cards, requests, meetings and chats. Tap to continue.");
        hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only closes this activity; nothing is recorded, so the hint shows again
                // each time it is started.
                finish();
            }
        });
        setContentView(hint);
    }
}
