/*
 * Draws a recording progress bar scaled so that totalTime milliseconds fill the screen width.
 * Finished segments are drawn from cumulative times in segments, each followed by a gap. When
 * there are no segments and the state is START, a live bar grows with the time elapsed between
 * frames. onDraw calls invalidate at its end, so the view keeps redrawing itself and the live bar
 * and blink timer advance on every frame.
 */
package com.qd.recorder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.LinkedList;

public class ProgressView extends View {

    private float barWidth = 4.0F;
    private float gapWidth = 1.0F;
    /**
     * Cumulative end times in ms, in increasing order. Each entry is converted to width relative
     * to the previous entry.
     */
    private LinkedList<Integer> segments = new LinkedList<Integer>();

    private Paint barPaint;
    private float pixelsPerMs = 0.0F;
    private float totalTime = 15000.0F;

    /**
     * Volatile, so a state set from another thread is seen by the drawing code.
     */
    private volatile State state = State.PAUSE;
    /*
     * 闪烁的状态blinkVisible 是否可见
	 */
    private boolean blinkVisible = true;

    /*
     *闪烁的位置
	 */
    private float cursorX = 0.0F;

    /*
     * 动态长度
	 */
    private float activeWidth = 0.0F;
    /**
     * Pixels added to the live bar per millisecond. It is kept equal to pixelsPerMs.
     */
    private float speed = 0.0F;

    /*
     * 闪烁的时间
	 */
    private long blinkTime = 0L;
    private long lastDrawTime;


    /**
     * Rescales the existing scale rather than reading the screen again. At 1080 px, 0.072 * 15000
     * / 10000 gives 0.108 px per ms for a 10000 ms total.
     */
    public void setTotalTime(float totalTime) {
        pixelsPerMs = pixelsPerMs * this.totalTime / totalTime;
        speed = pixelsPerMs;
        this.totalTime = totalTime;
    }

    public ProgressView(Context context) {
        super(context);
        init(context);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        barPaint = new Paint();
        setBackgroundColor(Color.parseColor("#323333"));
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(Color.parseColor("#ff0000"));
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The scale is set from totalTime here and in setTotalTime, so a 1080 px screen over 15000
        // ms gives 0.072 px per ms. Needs an Activity context.
        pixelsPerMs = dm.widthPixels / this.totalTime;
        speed = pixelsPerMs;
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        long curTime = System.currentTimeMillis();

        // The cursor restarts at 0 each frame, and every segment is redrawn from the start.
        cursorX = 0.0F;
        if (!segments.isEmpty()) {
            float previous = 0;
            for (int seg : segments) {
                float left = cursorX;
                // With segments [2000, 5000] at 0.072 px/ms, the first bar spans 0 to 144 and the
                // cursor moves to 145; the second spans 145 to 361.
                cursorX += (seg - previous) * pixelsPerMs;
                canvas.drawRect(left, 0.0F, cursorX, getMeasuredHeight(), barPaint);
                cursorX += gapWidth;
                previous = seg;
            }
        } else {
            if (state == State.START) {
                // The live bar grows by speed times the ms since the last frame. It is drawn only
                // while no segments exist.
                activeWidth += speed * (curTime - lastDrawTime);
                // The live bar is clipped at the view's measured width.
                if (cursorX + activeWidth <= getMeasuredWidth()) {
                    canvas.drawRect(cursorX, 0.0F, cursorX + activeWidth, getMeasuredHeight(), barPaint);
                } else {
                    canvas.drawRect(cursorX, 0.0F, getMeasuredWidth(), getMeasuredHeight(), barPaint);
                }
            }
        }
        // The blink flag flips at most once every 500 ms.
        if (blinkTime == 0L || curTime - blinkTime >= 500L) {
            blinkVisible = !blinkVisible;
            blinkTime = System.currentTimeMillis();
        }
        if (blinkVisible) {
        }
        // Stored after drawing, so the next frame measures elapsed time from here.
        lastDrawTime = System.currentTimeMillis();
        invalidate();
    }

    public void setCurrentState(State state) {
        this.state = state;

        // On pause the live bar shrinks back to one millisecond's width.
        if (state == State.PAUSE)
            activeWidth = speed;
    }

    /**
     * The value is read in onDraw as a cumulative time in ms, not as pixels.
     */
    public void addSegment(int measuredwidth) {
        segments.add(measuredwidth);
    }

    public enum State {
        START(1), PAUSE(2);
        private int value;


        State(int value) {
            this.value = value;
        }
    }
}
