/*
 * Changes only the asset path that fontAsset returns. All three constructors pass straight to
 * QuicksandFontRegular, and the two-argument form is the one layout inflation from XML calls.
 */
package com.prinotix.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A TextView in Quicksand Bold.
 */
public class QuicksandFontBold extends QuicksandFontRegular {

    public QuicksandFontBold(Context context) {
        super(context);
    }

    public QuicksandFontBold(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuicksandFontBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String fontAsset() {
        return "font/Quicksand-Bold.otf";
    }
}
