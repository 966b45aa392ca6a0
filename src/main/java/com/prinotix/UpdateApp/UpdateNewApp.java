package com.prinotix.UpdateApp;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Tells the user a new version is out and opens the store page. With the extra "mandatory" equal
 * to "true" there is no way back into the app.
 */
public class UpdateNewApp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean mandatory = "true".equals(getIntent().getStringExtra("mandatory"));
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("New version")
                .setMessage("A new version of the app is available.").setCancelable(!mandatory)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        finish();
                    }
                });
        if (!mandatory) {
            builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }
        builder.show();
    }
}
