/*
 * Sets every instance's typeface to the font file named by fontAsset, loading it through a static
 * cache keyed by asset path, so all instances of this class and its subclasses share one Typeface
 * per file.
 */
package com.prinotix.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;

/**
 * A TextView in Quicksand Regular; each font file is read from the app's assets once.
 */
public class QuicksandFontRegular extends TextView {

    /**
     * Static, so it lives as long as the process, and a subclass with a different path adds its
     * own entry.
     */
    private static HashMap<String, Typeface> typefaces = new HashMap<>();

    public QuicksandFontRegular(Context context) {
        super(context);
        init(context);
    }

    public QuicksandFontRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuicksandFontRegular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called from the constructors through init, so an override must not depend on the subclass's
     * own fields.
     */
    protected String fontAsset() {
        return "font/Quicksand-Regular.otf";
    }

    private void init(Context context) {
        String asset = fontAsset();
        // The file is loaded only on the first miss for a path; later instances reuse the cached
        // Typeface.
        if (!typefaces.containsKey(asset)) {
            typefaces.put(asset, Typeface.createFromAsset(context.getAssets(), asset));
        }
        setTypeface(typefaces.get(asset));
    }
}
