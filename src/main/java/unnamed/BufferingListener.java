/*
 * Copies the MediaPlayer's buffering percentage into the TextureVideoView through its static
 * setter.
 */
package unnamed;

import android.media.MediaPlayer;

import com.evmevo.android.lib.widget.mp4.TextureVideoView;

public class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final TextureVideoView view;

    public BufferingListener(TextureVideoView view) {
        this.view = view;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        TextureVideoView.setCurrentBufferPercentage(view, percent);
    }
}
