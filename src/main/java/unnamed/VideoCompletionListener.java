/*
 * On completion, marks the VideoView's current and target states completed, hides its media
 * controller if present, and forwards the event to the view's completion listener.
 */
package unnamed;

import android.media.MediaPlayer;

import com.evmevo.android.lib.widget.mp4.VideoView;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoView view;

    public VideoCompletionListener(VideoView view) {
        this.view = view;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // 5: playback completed
        VideoView.setCurrentState(view, 5);
        VideoView.setTargetState(view, 5);
        if (VideoView.getMediaController(view) != null) {
            VideoView.getMediaController(view).hide();
        }

        if (VideoView.getOnCompletionListener(view) != null) {
            // The listener receives the view's stored player rather than the callback's own
            // argument.
            VideoView.getOnCompletionListener(view).onCompletion(VideoView.getMediaPlayer(view));
        }
    }
}
