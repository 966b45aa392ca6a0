/*
 * Full-screen activity that loads the image URL passed in the "imageUrl" extra into a single
 * preview view; initialise must run after setContentView so the view lookup finds it.
 */
package com.prinotix.banner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;

import com.prinotix.R;
import com.squareup.picasso.Picasso;

public class ImageViewer extends AppCompatActivity {

    ImageView previewImage;
    private void initialise(){

        previewImage=(ImageView)findViewById(R.id.preview_image);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();
        setContentView(R.layout.activity_image_viewer);
        initialise();
        Intent in=getIntent();
        // Expects the extras bundle to exist and to carry "imageUrl"; the "userName" extra sent
        // alongside is not read here.
        Bundle b=in.getExtras();
        String photoUrl=b.getString("imageUrl");
        Log.d("imageUrl",photoUrl);
        Picasso.with(this).load(photoUrl).into(previewImage);
    }
}
