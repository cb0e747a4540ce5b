package com.evmevo.android.lib.widget.mp4;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A TextureVideoView for clips in lists: it takes the clip's size from its item (setDimension),
 * fills its width in that aspect, optionally no taller than the screen, and tells a callback once
 * playback has started.
 */
public class TextureMp4PlayerView extends TextureVideoView {
    private int dimensionWidth;
    private int dimensionHeight;
    private boolean boundedHeight;
    private Runnable startCallback;

    public TextureMp4PlayerView(Context context) {
        super(context);
    }

    public TextureMp4PlayerView(Context context, AttributeSet attrs) {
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

    public boolean isUsingExoPlayer() {
        return usesExoPlayer();
    }

    public boolean isExoPlayerPlaying() {
        return isExoPlaying();
    }

    /** Starts playback and runs the callback once it has started. */
    public void start(Runnable callback) {
        startCallback = callback;
        start();
    }

    @Override
    public void start() {
        super.start();
        if (startCallback != null && (isUsingExoPlayer() ? isExoPlayerPlaying() : isPlaying())) {
            post(startCallback);
            startCallback = null;
        }
    }

    public void release() {
        startCallback = null;
        releaseMediaPlayer(this, true);
    }

    public void releaseExoPlayer() {
        startCallback = null;
        releaseExoPlayer(this, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dimensionWidth > 0 && dimensionHeight > 0) {
            int[] size = Mp4PlayerView.measureInAspect(this, widthMeasureSpec, dimensionWidth, dimensionHeight, boundedHeight);
            setMeasuredDimension(size[0], size[1]);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** Sets the view's measured size directly, for a controller that measures it. */
    public static void applyMeasuredDimension(TextureMp4PlayerView view, int width, int height) {
        view.setMeasuredDimension(width, height);
    }
}
