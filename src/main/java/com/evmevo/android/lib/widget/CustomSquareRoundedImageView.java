/*
 * Makes the view square by measuring its height under the width's constraint, and clips each draw
 * to a rounded rectangle sized from the current width.
 */
package com.evmevo.android.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image as tall as it is wide, drawn with rounded corners.
 */
public class CustomSquareRoundedImageView extends ImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public CustomSquareRoundedImageView(Context context) {
        super(context);
    }

    public CustomSquareRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec gives the height the same limit as the width,
        // so a 200px-wide view is measured 200px tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Corners are an eighth of the width, e.g. an 80px-wide view gets 10px corners.
        float radius = getWidth() / 8f;
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save and restore limit the clip to this draw, so later drawing on the same canvas is not
        // clipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
