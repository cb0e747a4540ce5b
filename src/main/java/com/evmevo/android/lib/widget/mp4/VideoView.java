/*
 * Wraps one MediaPlayer that draws on this view's surface and keeps two state codes: currentState
 * is where the player is, and targetState is what the caller last asked for. Calls made before the
 * player is ready only record a wish in targetState or seekWhenPrepared, and preparedListener
 * applies it once preparation ends. openVideo does nothing until both a uri and a surface holder
 * are set, and the holder is set only through the static setSurfaceHolder. The static accessors
 * let the outside callbacks read and change the same fields that the instance methods use.
 */
package com.evmevo.android.lib.widget.mp4;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

import java.io.IOException;

import unnamed.SurfaceCallback;
import unnamed.VideoBufferingListener;
import unnamed.VideoCompletionListener;
import unnamed.VideoErrorListener;

/**
 * Plays a video on a SurfaceView with a MediaPlayer. States: -1 error, 0 idle, 1 preparing,
 * 2 prepared, 3 playing, 4 paused, 5 completed, 6 suspended, 7 resumed. The surface and player
 * callbacks (SurfaceCallback, VideoCompletionListener...) reach its state through the static
 * accessors.
 */
public class VideoView extends SurfaceView {
    private static final String TAG = "VideoView";

    private Uri uri;
    /**
     * Moves through the codes in the class comment; isInPlaybackState reads it to decide whether
     * player calls may go through.
     */
    private int currentState = 0;
    /**
     * Records the caller's wish even while currentState lags, so a start() before preparation
     * still leads to playback.
     */
    private int targetState = 0;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    private int videoWidth;
    private int videoHeight;
    private int surfaceWidth;
    private int surfaceHeight;
    private MediaController mediaController;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private int currentBufferPercentage;
    /**
     * A position in milliseconds that is held until the player is prepared; 0 means there is no
     * pending seek.
     */
    private int seekWhenPrepared;

    /**
     * Sets the state to 2 before seeking and starting, so seekTo and start pass isInPlaybackState;
     * without this, the seek would only be stored again and start would only set targetState.
     */
    private final MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            currentState = 2;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mediaPlayer);
            }
            if (mediaController != null) {
                mediaController.setEnabled(true);
            }
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            // The value is read into a local first because seekTo clears seekWhenPrepared once it
            // reaches the player.
            int seekToPosition = seekWhenPrepared;
            if (seekToPosition != 0) {
                seekTo(seekToPosition);
            }
            if (videoWidth != 0 && videoHeight != 0) {
                // Sizes the surface buffer to the video frames; an unknown size of 0 leaves the
                // buffer as it is.
                getHolder().setFixedSize(videoWidth, videoHeight);
            }
            if (targetState == 3) {
                start();
            }
        }
    };

    private final MediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if (videoWidth != 0 && videoHeight != 0) {
                getHolder().setFixedSize(videoWidth, videoHeight);
                // Asks for a new layout so that onMeasure fits the new aspect ratio.
                requestLayout();
            }
        }
    };

    public VideoView(Context context) {
        super(context);
        init();
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getHolder().addCallback(new SurfaceCallback(this));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        // Clears any pending seek so that a position from the previous video is not applied to the
        // new one.
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public void setMediaController(MediaController controller) {
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    private void openVideo() {
        if (uri == null || surfaceHolder == null) {
            return;
        }
        // Passes false so that a start requested before the new video opened survives the release.
        releaseMediaPlayer(false);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(sizeChangedListener);
            mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
            mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
            mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener(this));
            currentBufferPercentage = 0;
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            // Stays at 1 until preparedListener moves it to 2; until then, start, seekTo and pause
            // only record the wish.
            currentState = 1;
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Log.w(TAG, "Unable to open content: " + uri, e);
            // Both states become -1, so a later start() cannot play this attempt, and
            // isInPlaybackState stays false.
            currentState = -1;
            targetState = -1;
            if (onErrorListener != null) {
                onErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    /**
     * Does nothing when there is no player, so the state codes stay as they are; stopPlayback
     * passes true so that playback does not resume by itself.
     */
    private void releaseMediaPlayer(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
            if (clearTargetState) {
                targetState = 0;
            }
        }
    }

    private boolean isInPlaybackState() {
        // True for every code other than -1, 0 and 1 while a player exists, which includes paused,
        // completed and the higher codes.
        return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = 3;
        }
        targetState = 3;
    }

    public void pause() {
        // Pauses only a player that is actually playing, but targetState is set to 4 in every
        // case, so a pending preparation will not auto-start.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = 4;
        }
        targetState = 4;
    }

    public void stopPlayback() {
        releaseMediaPlayer(true);
    }

    public int getDuration() {
        // Returns -1 when no player is in a playback state, because the duration is not known
        // then.
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public int getBufferPercentage() {
        return mediaPlayer != null ? currentBufferPercentage : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Compares cross products instead of ratios to avoid division; for example, a
            // 1920x1080 video offered 1000x1000 gives 1920000 > 1080000, so height becomes
            // 1000*1080/1920 = 562.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                // The video is taller than the space, so the width shrinks and the height stays.
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    // Accessors for the surface and player callbacks.

    public static MediaController getMediaController(VideoView v) {
        return v.mediaController;
    }

    public static MediaPlayer getMediaPlayer(VideoView v) {
        return v.mediaPlayer;
    }

    public static SurfaceHolder getSurfaceHolder(VideoView v) {
        return v.surfaceHolder;
    }

    /**
     * This is the only place surfaceHolder changes, and openVideo returns early until it is
     * non-null.
     */
    public static void setSurfaceHolder(VideoView v, SurfaceHolder holder) {
        v.surfaceHolder = holder;
    }

    public static int getCurrentState(VideoView v) {
        return v.currentState;
    }

    public static void setCurrentState(VideoView v, int state) {
        v.currentState = state;
    }

    public static int getTargetState(VideoView v) {
        return v.targetState;
    }

    public static void setTargetState(VideoView v, int state) {
        v.targetState = state;
    }

    public static int getSeekWhenPrepared(VideoView v) {
        return v.seekWhenPrepared;
    }

    public static int getVideoWidth(VideoView v) {
        return v.videoWidth;
    }

    public static int getVideoHeight(VideoView v) {
        return v.videoHeight;
    }

    public static void setSurfaceWidth(VideoView v, int width) {
        v.surfaceWidth = width;
    }

    public static void setSurfaceHeight(VideoView v, int height) {
        v.surfaceHeight = height;
    }

    public static void setCurrentBufferPercentage(VideoView v, int percent) {
        v.currentBufferPercentage = percent;
    }

    public static MediaPlayer.OnCompletionListener getOnCompletionListener(VideoView v) {
        return v.onCompletionListener;
    }

    public static MediaPlayer.OnErrorListener getOnErrorListener(VideoView v) {
        return v.onErrorListener;
    }

    public static void openVideo(VideoView v) {
        v.openVideo();
    }

    public static void releaseMediaPlayer(VideoView v, boolean clearTargetState) {
        v.releaseMediaPlayer(clearTargetState);
    }
}
