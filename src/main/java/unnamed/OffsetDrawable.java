/*
 * Wraps another drawable, reports a fixed intrinsic width and height, and forwards alpha, color
 * filter and opacity to it. When drawn, it shifts the canvas vertically before the wrapped
 * drawable draws.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public class OffsetDrawable extends Drawable {

    private Drawable wrapped;
    private int width;

    private int height;

    public OffsetDrawable(Drawable wrapped, int width, int height) {
        super();
        this.wrapped = wrapped;
        this.width = width;
        this.height = height;
    }

    @Override
    public void setAlpha(int alpha) {
        wrapped.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        wrapped.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return wrapped.getOpacity();
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        int canvasHeight = canvas.getHeight();
        canvas.save();
        // Shifts by half the reported height minus half the canvas height, both halved with
        // integer division: a canvas of 100 and a height of 40 give -50 + 20 = -30, so drawing
        // moves up 30 pixels.
        canvas.translate(0.0F, -(canvasHeight / 2) + height / 2);
        wrapped.draw(canvas);
        // Restoring undoes the translation, so later drawing on this canvas is not shifted.
        canvas.restore();
    }

}
