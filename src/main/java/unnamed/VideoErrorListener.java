/*
 * On a MediaPlayer error, sets both VideoView states to error, hides its controller, and lets the
 * view's error listener see the error with the view's stored player.
 */
package unnamed;

import android.media.MediaPlayer;

import com.evmevo.android.lib.widget.mp4.VideoView;

public class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoView view;

    public VideoErrorListener(VideoView view) {
        this.view = view;
    }

    @Override
    public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
        // -1: error
        VideoView.setCurrentState(view, -1);
        VideoView.setTargetState(view, -1);

        if (VideoView.getMediaController(view) != null) {
            VideoView.getMediaController(view).hide();
        }

        /* If an error handler has been supplied, use it and finish. */
        if (VideoView.getOnErrorListener(view) != null) {
            if (VideoView.getOnErrorListener(view).onError(VideoView.getMediaPlayer(view), framework_err, impl_err)) {
                return true;
            }
        }

        // True is returned whatever the listener said, so MediaPlayer treats every error as
        // handled and skips the completion listener.
        return true;
    }
}
