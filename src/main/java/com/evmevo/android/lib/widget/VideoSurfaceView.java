/*
 * Plays a looping video from a Uri on this surface, sized to cover the activity's visible window.
 * Playback begins once both a Uri is set and the surface exists, whichever happens second, because
 * setVideo and surfaceCreated each check the other condition. surfaceDestroyed stops and releases
 * the player, and a later surfaceCreated starts it again from the stored Uri. The context must be
 * an Activity, since startPlayback casts it to read the window frame.
 */
package com.evmevo.android.lib.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

public class VideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private Uri videoUri;
    /**
     * True between surfaceCreated and surfaceDestroyed; setVideo starts playback only inside that
     * span.
     */
    private boolean surfaceReady;
    private MediaPlayer mediaPlayer;
    private Rect windowFrame;

    public VideoSurfaceView(Context context) {
        super(context);
        init();
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Setting a Uri while the surface exists restarts playback with a fresh player.
     */
    public void setVideo(Uri uri) {
        videoUri = uri;
        if (surfaceReady) {
            startPlayback();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (videoUri != null) {
            startPlayback();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // intentionally left blank
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void init() {
        windowFrame = new Rect();
        getHolder().addCallback(this);
    }

    private void startPlayback() {
        // Releases any earlier player so only one player drives the surface.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setLooping(true);
            mediaPlayer.setDataSource(getContext(), videoUri);
            // prepare blocks until the source is ready, so the video dimensions are known below.
            mediaPlayer.prepare();

            // Adjust size to match video
            int videoWidth = mediaPlayer.getVideoWidth();
            int videoHeight = mediaPlayer.getVideoHeight();
            float videoProportion = (float) videoHeight / (float) videoWidth;
            ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(windowFrame);
            float windowWidth = windowFrame.width();
            float windowHeight = windowFrame.height();
            ViewGroup.LayoutParams params = getLayoutParams();
            
            float windowProportion = windowHeight /  windowWidth;
            // Cover scaling: with a 1080×1920 window (ratio 1.78) and a 1920×1080 video (ratio
            // 0.5625), the window is relatively taller. The height becomes 1920 and the width 1920
            // / 0.5625 = 3413, overflowing sideways rather than leaving bars.
            if (windowProportion > videoProportion) {
                params.width = (int) (windowHeight / videoProportion);
                params.height = (int) windowHeight;
            } else {
                params.width = (int) windowWidth;
                params.height = (int) (videoProportion * windowWidth);
            }
            
            setLayoutParams(params);
            mediaPlayer.setDisplay(getHolder());
            mediaPlayer.start();
            
        } catch (IOException e) {
            // Clearing the player lets surfaceDestroyed and the next startPlayback skip it.
            Log.e("VideoSurfaceView", "Unable to play video", e);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
