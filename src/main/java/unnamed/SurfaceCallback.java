/*
 * Ties a VideoView's MediaPlayer to its SurfaceHolder. Creating the surface either reattaches the
 * existing player or opens the video. A size change records the size and may start playback.
 * Destroying it drops the holder, hides the controller and releases the player unless the current
 * state is 6.
 */
package unnamed;

import android.view.SurfaceHolder;

import com.evmevo.android.lib.widget.mp4.VideoView;

public class SurfaceCallback implements SurfaceHolder.Callback {
    final VideoView view;

    public SurfaceCallback(VideoView view) {
        this.view = view;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        VideoView.setSurfaceWidth(view, w);
        VideoView.setSurfaceHeight(view, h);
        // 3: target state is playing
        boolean isValidState = (VideoView.getTargetState(view) == 3);
        // Starting needs a player, a playing target and an exact size match, such as a 1280x720
        // video on a 1280x720 surface.
        boolean hasValidSize = (VideoView.getVideoWidth(view) == w && VideoView.getVideoHeight(view) == h);
        if (VideoView.getMediaPlayer(view) != null && isValidState && hasValidSize) {
            // A pending seek position is applied before start so playback resumes there.
            if (VideoView.getSeekWhenPrepared(view) != 0) {
                view.seekTo(VideoView.getSeekWhenPrepared(view));
            }
            view.start();

            if (VideoView.getMediaController(view) != null) {
                // Hiding then showing redisplays a controller that was already visible.
                if (VideoView.getMediaController(view).isShowing()) {
                    VideoView.getMediaController(view).hide();
                }
                VideoView.getMediaController(view).show();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        VideoView.setSurfaceHolder(view, holder);
        // With current state 6 and target 7, the existing player is kept and only given the new
        // surface; any other case opens the video again.
        if (VideoView.getMediaPlayer(view) != null && VideoView.getCurrentState(view) == 6 && VideoView.getTargetState(view) == 7) {
            VideoView.getMediaPlayer(view).setDisplay(VideoView.getSurfaceHolder(view));
        } else {
            VideoView.openVideo(view);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        VideoView.setSurfaceHolder(view, null);
        if (VideoView.getMediaController(view) != null) {
            VideoView.getMediaController(view).hide();
        }

        // In state 6 the player is kept, so surfaceCreated can reattach it.
        if (VideoView.getCurrentState(view) != 6) {
            VideoView.releaseMediaPlayer(view, true);
        }

    }
}
