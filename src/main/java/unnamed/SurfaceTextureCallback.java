/*
 * Links a TextureVideoView's player to its texture's lifecycle. When the texture becomes
 * available, it is wrapped in a new Surface, and the video is opened only for the built-in
 * MediaPlayer. A size change records the size and may start playback. Destruction clears both
 * references and releases whichever player is in use.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.evmevo.android.lib.widget.mp4.TextureVideoView;

public class SurfaceTextureCallback implements TextureView.SurfaceTextureListener {
    final TextureVideoView view;

    public SurfaceTextureCallback(TextureVideoView view) {
        this.view = view;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        view.logEvent("onSurfaceTextureAvailable");
        TextureVideoView.setSurfaceTexture(view, surface);
        // A fresh Surface is made for each available texture and cleared again on destroy.
        TextureVideoView.setSurface(view, new Surface(TextureVideoView.getSurfaceTexture(view)));

        if (!TextureVideoView.isUsingExoPlayer(view)) {
            view.openVideo();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        view.logEvent("onSurfaceTextureSizeChanged");

        TextureVideoView.setSurfaceWidth(view, width);
        TextureVideoView.setSurfaceHeight(view, height);

        // 3: target state is playing
        boolean isValidState = TextureVideoView.getTargetState(view) == 3;
        // Playback starts only with a player present, playing as the target, and the texture
        // exactly matching the video size.
        boolean hasValidSize = TextureVideoView.getVideoWidth(view) == width && TextureVideoView.getVideoHeight(view) == height;
        if (TextureVideoView.getMediaPlayer(view) != null && isValidState && hasValidSize) {
            view.start();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        view.logEvent("onSurfaceTextureDestroyed");
        TextureVideoView.setSurface(view, (Surface)null);
        TextureVideoView.setSurfaceTexture(view, (SurfaceTexture)null);

        // Releases only the player that isUsingExoPlayer says is active.
        if (TextureVideoView.isUsingExoPlayer(view)) {
            TextureVideoView.releaseExoPlayer(view, true);
        } else {
            TextureVideoView.releaseMediaPlayer(view, true);
        }

        // Returning true lets the TextureView release the SurfaceTexture, since both references to
        // it were just cleared.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
