/*
 * Receives video size changes from a TextureVideoView's MediaPlayer and does nothing; the size is
 * stored in PreparedListener.
 */
package unnamed;

import android.media.MediaPlayer;

import com.evmevo.android.lib.widget.mp4.TextureVideoView;

public class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final TextureVideoView view;

    public VideoSizeListener(TextureVideoView view) {
        this.view = view;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }
}
