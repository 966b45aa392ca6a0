// Stand-in for Twitter's tweet composer: Twitter's service is not here, so show() hands the text to
// whichever app the user picks to share it.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;

public class TweetComposer {

    public static class Builder {
        private final Context context;
        private String text;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public void show() {
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
            context.startActivity(Intent.createChooser(intent, null));
        }
    }
}
