package com.prinotix.UpdateApp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.prinotix.R;

/**
 * Tells the user a new version is out and opens its store page. With "mandatory" = "true" (HomePage
 * has then closed itself) there is no way back into the app: no "Later", and back does nothing.
 */
public class UpdateNewApp extends AppCompatActivity {

    boolean mandatory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_update_new_app);
        mandatory = "true".equals(getIntent().getStringExtra("mandatory"));
        Button later = (Button) findViewById(R.id.update_app_later);
        later.setVisibility(mandatory ? View.GONE : View.VISIBLE);
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.update_app_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (!mandatory) {
            super.onBackPressed();
        }
    }
}
