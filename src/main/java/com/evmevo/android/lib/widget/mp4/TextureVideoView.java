/*
 * Tracks two states. currentState is what the player is doing, and targetState is what the caller
 * asked for, so a start made before the surface or player is ready is kept. The surface arrives
 * through SurfaceTextureCallback and setSurface. openVideo needs both a surface and a uri; it
 * releases any old player and builds either an ExoPlayerWrapper or a MediaPlayer with the helper
 * listener classes. Those helpers read and write the fields only through the static accessors.
 * Each public control checks useExoPlayer first, then whether the MediaPlayer is in a playback
 * state.
 */
package com.evmevo.android.lib.widget.mp4;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import unnamed.AnalyticsLogger;
import unnamed.BufferingListener;
import unnamed.CompletionListener;
import unnamed.ErrorListener;
import unnamed.ExoPlayerWrapper;
import unnamed.ExoStateListener;
import unnamed.LogCallback;
import unnamed.PreparedListener;
import unnamed.SurfaceTextureCallback;
import unnamed.VideoSizeListener;

/**
 * Plays a video on a TextureView, with a MediaPlayer or, when asked, an ExoPlayerWrapper. States:
 * -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed. The texture and
 * player callbacks (SurfaceTextureCallback, PreparedListener...) reach its state through the static
 * accessors.
 */
public class TextureVideoView extends TextureView {
    private static final String TAG = "TextureVideoView";
    /**
     * Public and static, so one flag turns logEvent output on or off for every instance.
     */
    public static boolean DEBUG = false;

    private Uri uri;
    private int currentState = 0;
    /**
     * start and pause set this even when the player cannot act yet; openVideo passes it to
     * ExoPlayerWrapper's play-when-ready, and callbacks read it through getTargetState.
     */
    private int targetState = 0;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private MediaPlayer mediaPlayer;
    private ExoPlayerWrapper exoPlayer;
    private boolean useExoPlayer;
    private int videoWidth;
    private int videoHeight;
    private int surfaceWidth;
    private int surfaceHeight;
    private int currentBufferPercentage;
    /**
     * Milliseconds to seek to on the next MediaPlayer start, kept when seekTo comes before
     * preparation; 0 means no pending seek.
     */
    private int seekWhenPrepared;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private AnalyticsLogger logger;

    public TextureVideoView(Context context) {
        super(context);
        setSurfaceTextureListener(new SurfaceTextureCallback(this));
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(new SurfaceTextureCallback(this));
    }

    public void setLogger(AnalyticsLogger logger) {
        this.logger = logger;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    /** Plays through ExoPlayerWrapper instead of a MediaPlayer, from the next video on. */
    public void setUseExoPlayer(boolean useExoPlayer) {
        this.useExoPlayer = useExoPlayer;
    }

    /**
     * Clears any pending seek so a new clip starts at the beginning; openVideo does nothing until
     * the surface exists, and the surface callback can open it later.
     */
    public void setVideoPath(String path) {
        uri = Uri.parse(path);
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public void logEvent(String event) {
        if (DEBUG) {
            Log.d(TAG, event + " uri=" + uri);
        }
    }

    /** Opens the video on the texture's surface with the chosen player; nothing without both. */
    public void openVideo() {
        if (uri == null || surface == null) {
            return;
        }
        // Both releases pass false so a start asked for before this reopen survives it.
        releaseMediaPlayer(false);
        releaseExoPlayer(false);
        if (useExoPlayer) {
            exoPlayer = new ExoPlayerWrapper(getContext(), uri);
            exoPlayer.addListener(new ExoStateListener(this));
            exoPlayer.setSurface(surface);
            // Carries an earlier start into the new player: start() with no exo player sets
            // targetState to 3 before calling here, so playback begins once the player is ready.
            exoPlayer.setPlayWhenReady(targetState == 3);
            exoPlayer.prepare();
            currentState = 1;
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new PreparedListener(this));
            mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
            mediaPlayer.setOnCompletionListener(new CompletionListener(this));
            mediaPlayer.setOnErrorListener(new ErrorListener(this));
            mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
            currentBufferPercentage = 0;
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepareAsync returns at once; PreparedListener is called when preparation ends.
            mediaPlayer.prepareAsync();
            currentState = 1;
            logState(this, "preparing");
        } catch (Exception e) {
            currentState = -1;
            targetState = -1;
            new LogCallback(this).onCrash("open " + uri + ": " + e);
        }
    }

    /**
     * True for states 2 to 5 with a live MediaPlayer; MediaPlayer treats start, pause and seek in
     * the error, idle or preparing state as errors.
     */
    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
    }

    public void start() {
        if (useExoPlayer) {
            if (exoPlayer == null) {
                targetState = 3;
                openVideo();
            } else {
                exoPlayer.setPlayWhenReady(true);
            }
            // The exo branch reports state 3 at once, before the player is ready; isExoPlaying
            // checks for actual playback.
            currentState = 3;
            targetState = 3;
            return;
        }
        if (isInPlaybackState()) {
            // A seek saved before preparation is applied just before playback starts.
            if (seekWhenPrepared != 0) {
                mediaPlayer.seekTo(seekWhenPrepared);
                seekWhenPrepared = 0;
            }
            mediaPlayer.start();
            currentState = 3;
            logState(this, "playing");
        }
        // Set even when the player is not ready, so code that reads getTargetState after
        // preparation can still start playback.
        targetState = 3;
    }

    public void pause() {
        if (useExoPlayer && exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
            currentState = 4;
        } else if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = 4;
        }
        targetState = 4;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        if (useExoPlayer) {
            // Without a player the position is 0 and the duration below is -1.
            return exoPlayer != null ? (int) exoPlayer.getCurrentPosition() : 0;
        }
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        if (useExoPlayer) {
            return exoPlayer != null ? (int) exoPlayer.getDuration() : -1;
        }
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    public void seekTo(int msec) {
        if (useExoPlayer && exoPlayer != null) {
            exoPlayer.seekTo(msec);
        } else if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            // Saved so that start applies it once the MediaPlayer is prepared.
            seekWhenPrepared = msec;
        }
    }

    boolean isExoPlaying() {
        return exoPlayer != null && exoPlayer.getPlayWhenReady()
                && exoPlayer.getPlaybackState() == ExoPlayerWrapper.STATE_READY;
    }

    boolean usesExoPlayer() {
        return useExoPlayer;
    }

    private void releaseMediaPlayer(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            // Clearing the field makes a second release call do nothing.
            mediaPlayer = null;
            currentState = 0;
            if (clearTargetState) {
                targetState = 0;
            }
        }
    }

    private void releaseExoPlayer(boolean clearTargetState) {
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
            currentState = 0;
            if (clearTargetState) {
                targetState = 0;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize uses the spec's size unless the mode is UNSPECIFIED, when the video's own
        // size is used.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Cross-multiplying compares aspect ratios without division: a 1920x1080 video in a
            // 1000x1000 box gives 1920000 > 1080000, so the height becomes 1000*1080/1920 = 562.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                // A video taller than the box keeps the height and narrows the width instead.
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    // Accessors for the texture and player callbacks.

    public static AnalyticsLogger getLogger(TextureVideoView v) {
        return v.logger;
    }

    public static void logState(TextureVideoView v, String state) {
        v.logEvent("state " + v.currentState + " (" + state + "), target " + v.targetState);
    }

    public static MediaPlayer getMediaPlayer(TextureVideoView v) {
        return v.mediaPlayer;
    }

    public static ExoPlayerWrapper getExoPlayer(TextureVideoView v) {
        return v.exoPlayer;
    }

    public static boolean isUsingExoPlayer(TextureVideoView v) {
        return v.useExoPlayer;
    }

    public static SurfaceTexture getSurfaceTexture(TextureVideoView v) {
        return v.surfaceTexture;
    }

    public static void setSurfaceTexture(TextureVideoView v, SurfaceTexture texture) {
        v.surfaceTexture = texture;
    }

    /** Also hands the surface to a running ExoPlayerWrapper. */
    public static void setSurface(TextureVideoView v, Surface surface) {
        // A different Surface replaces the old one, which is released; passing the same Surface
        // keeps it.
        if (v.surface != null && v.surface != surface) {
            v.surface.release();
        }
        v.surface = surface;
        // Only the exo player is given the new surface here; a MediaPlayer keeps the surface it
        // received in openVideo.
        if (v.exoPlayer != null) {
            v.exoPlayer.setSurface(surface);
        }
    }

    public static void setSurfaceWidth(TextureVideoView v, int width) {
        v.surfaceWidth = width;
    }

    public static void setSurfaceHeight(TextureVideoView v, int height) {
        v.surfaceHeight = height;
    }

    public static void setCurrentState(TextureVideoView v, int state) {
        v.currentState = state;
    }

    public static int getTargetState(TextureVideoView v) {
        return v.targetState;
    }

    public static void setTargetState(TextureVideoView v, int state) {
        v.targetState = state;
    }

    public static int getVideoWidth(TextureVideoView v) {
        return v.videoWidth;
    }

    public static void setVideoWidth(TextureVideoView v, int width) {
        v.videoWidth = width;
    }

    public static int getVideoHeight(TextureVideoView v) {
        return v.videoHeight;
    }

    public static void setVideoHeight(TextureVideoView v, int height) {
        v.videoHeight = height;
    }

    public static void setCurrentBufferPercentage(TextureVideoView v, int percent) {
        v.currentBufferPercentage = percent;
    }

    public static MediaPlayer.OnPreparedListener getOnPreparedListener(TextureVideoView v) {
        return v.onPreparedListener;
    }

    public static MediaPlayer.OnErrorListener getOnErrorListener(TextureVideoView v) {
        return v.onErrorListener;
    }

    /**
     * Static forms let code outside this class, such as TextureMp4PlayerView.release, release
     * players and choose whether targetState is cleared.
     */
    public static void releaseMediaPlayer(TextureVideoView v, boolean clearTargetState) {
        v.releaseMediaPlayer(clearTargetState);
    }

    public static void releaseExoPlayer(TextureVideoView v, boolean clearTargetState) {
        v.releaseExoPlayer(clearTargetState);
    }
}
