/*
 * Compares each measured height with the previous one and tells the listener true when the height
 * shrank and false when it grew. This works only when the window resizes for the keyboard, as with
 * adjustResize.
 */
package com.prinotix.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that reports the soft keyboard: the window shrinks when it opens and grows
 * back when it closes.
 */
public class LinearLayoutThatDetectsSoftKeyboard extends LinearLayout {

    public interface Listener {
        void onSoftKeyboardShown(boolean isShowing);
    }

    private Listener listener;
    private int lastHeight;

    public LinearLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // lastHeight is 0 before the first measure, so the first pass only records a height. Any
        // change after that is reported, including one from rotation. For example, going from 1800
        // to 1100 px reports true, and going back to 1800 reports false.
        if (listener != null && lastHeight > 0 && height != lastHeight) {
            listener.onSoftKeyboardShown(height < lastHeight);
        }
        lastHeight = height;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
