/*
 * Copies the MediaPlayer's buffering percentage into the VideoView through its static setter.
 */
package unnamed;

import android.media.MediaPlayer;

import com.evmevo.android.lib.widget.mp4.VideoView;

public class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final VideoView view;

    public VideoBufferingListener(VideoView view) {
        this.view = view;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        VideoView.setCurrentBufferPercentage(view, percent);
    }
}
