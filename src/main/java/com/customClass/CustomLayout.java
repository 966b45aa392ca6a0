/*
 * A RelativeLayout that acts as a Picasso Target, so a load fills the view's background instead of
 * an ImageView's content. While the image loads it shows the placeholder, on success the bitmap,
 * and on failure the error drawable.
 */
package com.customClass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * A layout whose background is the image Picasso loads into it.
 */
public class CustomLayout extends RelativeLayout implements Target {

    /**
     * Only the two-argument constructor exists. Layout inflation calls it, but the view cannot be
     * created from code with just a Context.
     */
    public CustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The bitmap is wrapped with the view's Resources, so it is scaled for the screen density.
        setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        // A failure without an error drawable leaves the current background, often the
        // placeholder, in place.
        if (errorDrawable != null) {
            setBackgroundDrawable(errorDrawable);
        }
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        if (placeHolderDrawable != null) {
            setBackgroundDrawable(placeHolderDrawable);
        }
    }
}
