/*
 * Rebuilds a circular clip path from the current size on every draw and lets ImageView draw inside
 * it, so nothing is drawn outside the circle.
 */
package com.prinotix.RoundedImageClass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its image inside the largest circle that fits the view.
 */
public class CircularImageView extends ImageView {

    /**
     * Reused across draws so no Path is allocated per frame; reset clears the previous circle.
     */
    private Path circle = new Path();

    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        // The radius is half the shorter side: a 200x120 view gets a circle of radius 60 centred
        // at (100, 60).
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Save and restore limit the clip to the image, so later drawing on this canvas is not
        // clipped.
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
    }
}
