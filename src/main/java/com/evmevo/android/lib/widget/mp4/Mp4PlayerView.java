package com.evmevo.android.lib.widget.mp4;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A VideoView for clips in lists: it takes the clip's size from its item (setDimension), fills its
 * width in that aspect, optionally no taller than the screen, and tells a callback once playback
 * has started.
 */
public class Mp4PlayerView extends VideoView {
    private int dimensionWidth;
    private int dimensionHeight;
    private boolean boundedHeight;
    private Runnable startCallback;

    public Mp4PlayerView(Context context) {
        super(context);
    }

    public Mp4PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The clip's size in pixels, whose aspect the view keeps. */
    public void setDimension(int width, int height, boolean putToAspect) {
        dimensionWidth = width;
        dimensionHeight = height;
        requestLayout();
    }

    /** Whether the view stays no taller than the screen. */
    public void setBoundedHeight(boolean boundedHeight) {
        this.boundedHeight = boundedHeight;
        requestLayout();
    }

    /** Starts playback and runs the callback once it has started. */
    public void start(Runnable callback) {
        startCallback = callback;
        start();
    }

    @Override
    public void start() {
        super.start();
        if (startCallback != null && getCurrentState(this) == 3) {
            post(startCallback);
            startCallback = null;
        }
    }

    public void release() {
        startCallback = null;
        stopPlayback();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dimensionWidth > 0 && dimensionHeight > 0) {
            int[] size = measureInAspect(this, widthMeasureSpec, dimensionWidth, dimensionHeight, boundedHeight);
            setMeasuredDimension(size[0], size[1]);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** The view's width and the height that keeps the clip's aspect, capped at the screen's height if bounded. */
    static int[] measureInAspect(View view, int widthMeasureSpec, int clipWidth, int clipHeight, boolean bounded) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = clipWidth;
        }
        int height = (int) ((long) width * clipHeight / clipWidth);
        int maxHeight = view.getResources().getDisplayMetrics().heightPixels;
        if (bounded && height > maxHeight) {
            height = maxHeight;
        }
        return new int[] {width, height};
    }

    /** Sets the view's measured size directly, for a controller that measures it. */
    public static void applyMeasuredDimension(Mp4PlayerView view, int width, int height) {
        view.setMeasuredDimension(width, height);
    }
}
