package unnamed;

import com.evmevo.android.lib.widget.mp4.TextureVideoView;

public class ExoStateListener implements ExoPlayerWrapper.PlayerStateListener {
    final TextureVideoView view;

    public ExoStateListener(TextureVideoView view) {
        this.view = view;
    }

    /**
     * Rewinds the ExoPlayer when playback ends, so the clip loops. Nothing happens when the view
     * has no ExoPlayer. Once ready, it starts the view when playing is the target, as
     * PreparedListener does for the built-in player.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // 5: playback ended, rewind to the start
        if (playbackState == 5) {
            if (TextureVideoView.getExoPlayer(view) != null) {
                TextureVideoView.getExoPlayer(view).seekTo(0L);
            }
        } else if (playbackState == ExoPlayerWrapper.STATE_READY && TextureVideoView.getTargetState(view) == 3) {
            // 3: target state is playing
            view.start();
        }
    }

    /**
     * Errors and size changes are ignored here.
     */
    @Override
    public void onPlayerError(Exception notify) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {

    }
}
