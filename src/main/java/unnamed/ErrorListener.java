/*
 * On a MediaPlayer error, sets both TextureVideoView states to error, passes the error to the
 * view's own error listener if set, and logs the what/extra codes with the layer type.
 */
package unnamed;

import android.media.MediaPlayer;

import com.evmevo.android.lib.widget.mp4.TextureVideoView;

public class ErrorListener implements MediaPlayer.OnErrorListener {
    final TextureVideoView view;

    public ErrorListener(TextureVideoView view) {
        this.view = view;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // -1: error
        TextureVideoView.setCurrentState(view, -1);
        TextureVideoView.setTargetState(view, -1);

        if (TextureVideoView.getOnErrorListener(view) != null) {
            TextureVideoView.getOnErrorListener(view).onError(mp, what, extra);
        }

        if (TextureVideoView.getLogger(view) != null) {
            TextureVideoView.getLogger(view).log("MP4_NOT_START_PLAYING", "MP4_CRASH", what + ":" + extra + "; layerType:" + view.getLayerType());
        }

        // Returning true tells MediaPlayer the error was handled, so it does not go on to call the
        // completion listener.
        return true;
    }
}
