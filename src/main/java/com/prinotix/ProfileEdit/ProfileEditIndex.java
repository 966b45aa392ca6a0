/*
 * Wires five row layouts to one click handler that compares the clicked view against each field
 * and opens the matching editor activity, or closes this hub for the back row. The fields are
 * filled in onCreate before any listener is set, so onClick can rely on them.
 */
package com.prinotix.ProfileEdit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.prinotix.R;

/**
 * Hub of the profile editors, opened from the drawer: basic profile, contact details, interests
 * and skills, documents.
 */
public class ProfileEditIndex extends AppCompatActivity implements View.OnClickListener {
    LinearLayout backbtn, basic, contact, interests, documents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is hidden because the layout supplies its own back row.
        getSupportActionBar().hide();
        // Sets the fade animations for the transition into this screen.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        setContentView(R.layout.activity_profile_edit_index);
        backbtn = (LinearLayout) findViewById(R.id.profile_index_backbtn);
        basic = (LinearLayout) findViewById(R.id.profile_index_basic);
        contact = (LinearLayout) findViewById(R.id.profile_index_contact);
        interests = (LinearLayout) findViewById(R.id.profile_index_interests);
        documents = (LinearLayout) findViewById(R.id.profile_index_documents);
        backbtn.setOnClickListener(this);
        basic.setOnClickListener(this);
        contact.setOnClickListener(this);
        interests.setOnClickListener(this);
        documents.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in onCreate; a view that matches
        // none of them does nothing.
        if (v == basic) {
            startActivity(new Intent(this, ProfileEdit1.class));
        } else if (v == contact) {
            startActivity(new Intent(this, ProfileEdit2.class));
        } else if (v == interests) {
            startActivity(new Intent(this, ProfileEdit3.class));
        } else if (v == documents) {
            startActivity(new Intent(this, ProfileEdit5.class));
        } else if (v == backbtn) {
            finish();
        }
    }
}
