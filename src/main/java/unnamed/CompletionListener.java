/*
 * When playback finishes, marks both the current and the target state of the TextureVideoView as
 * completed and logs the change.
 */
package unnamed;

import android.media.MediaPlayer;

import com.evmevo.android.lib.widget.mp4.TextureVideoView;

public class CompletionListener implements MediaPlayer.OnCompletionListener {
    final TextureVideoView view;

    public CompletionListener(TextureVideoView view) {
        this.view = view;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // 5: playback completed
        TextureVideoView.setCurrentState(view, 5);
        // Moving the target away from 3 keeps callbacks that start on target state 3 from
        // restarting playback.
        TextureVideoView.setTargetState(view, 5);
        TextureVideoView.logState(view, "playback completed");
    }
}
