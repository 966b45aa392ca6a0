package com.prinotix.banner;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Plays one YouTube video, whose id arrives in the "imageUrl" extra, in YouTube's embedded player.
 * The "userName" extra is the title.
 */
public class VideoPlayer extends AppCompatActivity {

    WebView player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        player = new WebView(this);
        setContentView(player);
        setTitle(getIntent().getStringExtra("userName"));
        player.getSettings().setJavaScriptEnabled(true);
        player.setWebChromeClient(new WebChromeClient());
        player.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("imageUrl") + "?autoplay=1");
    }
}
