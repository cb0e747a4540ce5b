/*
 * Draws a looping ripple of translucent concentric circles into whatever canvas draw is given,
 * limited to the rectangle from setClipBounds. start records a start time and invalidates the
 * view; each draw then picks a background color and up to five growing circles from the time
 * elapsed, and requests the next frame itself. stop records a stop time, after which draw keeps
 * animating for one more second while a centered band opens, then stops requesting frames. The
 * shared interpolator shapes both the circle growth and the band's widening.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class CircleRippleDrawable {

    private static final Interpolator interpolator =
            InterpolatorFactory.create();

    private View view;

    private boolean running;
    private final Paint paint = new Paint();
    private final RectF bounds = new RectF();
    private Rect clipBounds = new Rect();

    private float progress;

    private long startTime;
    private long stopTime;

    private int colorDark, colorClear, colorMid, colorLight;


    public CircleRippleDrawable(View view) {
        this.view = view;

        // Defaults are black at four alpha levels, from most to least opaque; setColors replaces
        // all four at once.
        colorDark = 0xB3000000;
        colorClear = 0x80000000;
        colorMid = 0x4D000000;
        colorLight = 0x1A000000;
    }

    public void setColors(int colorDark, int colorClear, int colorMid,
                          int colorLight) {
        this.colorDark = colorDark;
        this.colorClear = colorClear;
        this.colorMid = colorMid;
        this.colorLight = colorLight;
    }

    /**
     * Does nothing if already running, so repeated calls do not restart the cycle; postInvalidate
     * may be called off the UI thread and triggers the first draw.
     */
    public void start() {
        if (!running) {
            progress = 0.0f;
            startTime = AnimationUtils.currentAnimationTimeMillis();
            running = true;
            view.postInvalidate();
        }
    }

    /**
     * Setting stopTime keeps draw running the one-second closing phase even though running is now
     * false.
     */
    public void stop() {
        if (running) {
            progress = 0.0f;
            stopTime = AnimationUtils.currentAnimationTimeMillis();
            running = false;
            view.postInvalidate();
        }
    }

    /**
     * All geometry comes from clipBounds, whose default empty rectangle clips everything away; the
     * center is half the clip's width and height measured from the canvas origin, not from the
     * clip's left and top.
     */
    public void draw(Canvas canvas) {

        int width = clipBounds.width();
        int height = clipBounds.height();
        int centerX = width / 2;
        int centerY = height / 2;

        // The save count lets every exit, including the early return below, restore the canvas to
        // this state.
        int count = canvas.save();
        canvas.clipRect(clipBounds);

        // stopTime is 0 until stop is called and is reset to 0 when the closing phase ends, so an
        // idle drawable skips the animation.
        if (running || stopTime > 0) {
            long time = AnimationUtils.currentAnimationTimeMillis();

            // Elapsed time is split into 2-second cycles: counter counts finished cycles and
            // duration is the position inside the current one; at 4500 ms elapsed, counter is 2
            // and duration 500, giving t = 25.
            long duration =
                    (time - startTime) % 2000L;
            long counter = (time - startTime) / 2000L;
            // t runs from 0 to 100 over each 2-second cycle
            float t = (duration / 20f);

            boolean scanning = false;
            boolean clippingCircle = false;
            if (!running) {
                // Once the closing second is over, stopTime is cleared and the method returns
                // without requesting another frame, which ends the animation.
                if (time - stopTime >= 1000) {
                    stopTime = 0;
                    canvas.restoreToCount(count);
                    return;
                } else {
                    // tmp runs from 0 to 1 over the closing second; 500 ms after stop it is 0.5,
                    // and the band's half-width is half the view width times the interpolator's
                    // value at 0.5.
                    duration = (time - stopTime) % 1000L;
                    float tmp = ((duration / 10f) / 100);
                    float scanningWidth = width / 2;
                    scanningWidth *= interpolator.getInterpolation(tmp);
                    scanning = true;
                    bounds.set(centerX - scanningWidth,
                            0,
                            scanningWidth + centerX,
                            height);
                    // Drawing up to the matching restore goes into a layer bounded by the band and
                    // composited with alpha 0.
                    canvas.saveLayerAlpha(bounds, 0, 0);
                }
            }

            if (progress > 0.0f && scanning) {
                clippingCircle = true;
            }

            // The first cycle keeps the dark background throughout; later cycles step through the
            // four colors, one per quarter of t.
            if (counter == 0) {
                canvas.drawColor(colorDark);
            } else {
                if (t >= 0 && t < 25) {
                    canvas.drawColor(colorLight);
                } else if (t >= 25 && t < 50) {
                    canvas.drawColor(colorDark);
                } else if (t >= 50 && t < 75) {
                    canvas.drawColor(colorClear);
                } else {
                    canvas.drawColor(colorMid);
                }
            }

            // Each ripple's scale input rises from 0 to 1 over 50 units of t, a new one starting
            // every 25 units; this one covers 0.5 to 1 and continues the dark ripple drawn at t 75
            // to 100 in the previous cycle, which ends at 0.5.
            if (t >= 0 && t <= 25) {
                drawRipple(canvas, centerX, centerY, colorDark,
                        (t + 25) * 2f / 100);
            }
            if (t >= 0 && t <= 50) {
                drawRipple(canvas, centerX, centerY, colorClear,
                        t * 2.0f / 100);
            }
            if (t >= 25 && t <= 75) {
                drawRipple(canvas, centerX, centerY, colorMid,
                        (t - 25) * 2.0f / 100);
            }
            if (t >= 50 && t <= 100) {
                drawRipple(canvas, centerX, centerY, colorLight,
                        (t - 50) * 2.0f / 100);
            }
            if (t >= 75 && t <= 100) {
                drawRipple(canvas, centerX, centerY, colorDark,
                        (t - 75) * 2.0f / 100);
            }

            if (clippingCircle) {
                canvas.restoreToCount(count);
                count = canvas.save();
                canvas.clipRect(clipBounds);
                drawCenterCircle(canvas, centerX, centerY);
            }

            // Requesting the next frame here keeps the animation going while running or closing,
            // without further start calls.
            ViewUtils.postInvalidateOnAnimation(view);
        } else if (progress > 0.0f && progress <= 1.0f) {
            drawCenterCircle(canvas, centerX, centerY);
        }

        canvas.restoreToCount(count);
    }

    /**
     * The radius is half the clip width times progress, so a progress of 1 gives a circle as wide
     * as the clip.
     */
    private void drawCenterCircle(Canvas canvas, int centerX, int centerY) {
        paint.setColor(colorDark);
        canvas.drawCircle(centerX, centerY, centerX * progress, paint);
    }

    /**
     * Scaling about the center makes the radius half the clip width times the interpolated value;
     * restore keeps the translation and scale out of later drawing.
     */
    private void drawRipple(Canvas canvas, float centerX, float centerY,
                            int color,
                            float t) {
        paint.setColor(color);
        canvas.save();
        canvas.translate(centerX, centerY);
        float interpolation = interpolator.getInterpolation(t);
        canvas.scale(interpolation, interpolation);
        canvas.drawCircle(0, 0, centerX, paint);
        canvas.restore();
    }

    /**
     * Only stores the rectangle; it takes effect at the next draw.
     */
    public void setClipBounds(int left, int top, int right, int bottom) {
        clipBounds.left = left;
        clipBounds.top = top;
        clipBounds.right = right;
        clipBounds.bottom = bottom;
    }
}
