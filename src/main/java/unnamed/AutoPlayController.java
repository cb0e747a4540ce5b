/*
 * Drives looping autoplay and sizing for a player view reached through PlayerControl. The
 * constructor installs a prepared listener that turns on looping. startTimer posts a
 * PlaybackWatcher to the view after 50 ms and, when given a callback, polls with StartPollTask
 * every 10 ms. Both read the shared stopped flag, which stopTimer sets. measureVideo sizes the
 * view from setVideoSize's values and reports whether default measuring should still run.
 */
package unnamed;

import android.graphics.Point;
import android.media.MediaPlayer;
import android.view.View;

import java.util.Timer;

public class AutoPlayController {
    private Point size;
    private Timer timer;
    private boolean boundedHeight;
    /**
     * When true, measureVideo applies the stored size as is instead of fitting it to the offered
     * width.
     */
    private boolean useExactSize = false;
    PlayerControl view;
    boolean stopped = false;

    public AutoPlayController(PlayerControl view) {
        this.view = view;
        this.view.setOnPreparedListener(new LoopingPreparedListener(this));
    }

    public void setVideoSize(int w, int h, boolean exact) {
        if (size == null) {
            size = new Point();
        }
        useExactSize = exact;
        size.set(w, h);
    }

    public void setBoundedHeight(boolean b) {
        boundedHeight = b;
    }

    public void startTimer(Runnable onStartCallback) {
        // The null check stops a second call from starting another watcher or poll task; stopTimer
        // clears it so a later call can start again.
        if (timer == null) {
            timer = new Timer("mp4-onstart-timer");
            stopped = false;

            PlaybackWatcher watcher = new PlaybackWatcher(this);
            view.postDelayed(watcher, 50);

            if (onStartCallback != null) {
                timer.scheduleAtFixedRate(new StartPollTask(this, onStartCallback), 0, 10);
            }
        }
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        stopped = true;
    }

    /**
     * Returns false once it has set the dimension itself. Example: a 1920x1080 clip offered width
     * 1000 gets 1000x562; with boundedHeight, a 1080x1920 clip gives height 1777, which is capped
     * to 1000, and width becomes 562.
     */
    public boolean measureVideo(int widthMeasureSpec, int heightMeasureSpec) {
        boolean callSuper = true;
        if (size != null) {
            if (useExactSize) {
                view.setDimension(size.x, size.y);
                callSuper = false;
            } else {
                // Height is derived from width only when the height is unspecified; other height
                // modes fall back to default measuring.
                if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
                    float ratio = size.y * 1.0f / size.x;
                    int requestedWidth = View.MeasureSpec.getSize(widthMeasureSpec);
                    int requestedHeight = (int) (requestedWidth * ratio);
                    if (boundedHeight && requestedHeight > requestedWidth) {
                        requestedHeight = requestedWidth;
                        requestedWidth = (int)(requestedWidth / ratio);
                    }
                    view.setDimension(requestedWidth, requestedHeight);
                    callSuper = false;
                }
            }
        }

        return callSuper;
    }

    public interface PlayerControl {
        boolean isPlaying();
        int getCurrentPosition();
        int getDuration();
        void seekTo(int whereTo);
        void setDimension(int exactWidth, int exactHeight);
        void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener);
        void post(Runnable runnable);
        void postDelayed(Runnable runnable, long delay);
    }

    public interface OnInfoCallback {
        boolean onInfo(View view, MediaPlayer mediaPlayer, int what, int extra);
    }
}
