/*
 * Handles a TextureVideoView's MediaPlayer becoming prepared. It marks the view prepared, stores
 * the video size, and requests a layout and redraw so the view can measure against that size. It
 * starts playback if the target state is playing, then passes the event to the view's own prepared
 * listener.
 */
package unnamed;

import android.media.MediaPlayer;

import com.evmevo.android.lib.widget.mp4.TextureVideoView;

public class PreparedListener implements MediaPlayer.OnPreparedListener {
    final TextureVideoView view;

    public PreparedListener(TextureVideoView view) {
        this.view = view;
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        // 2: prepared
        TextureVideoView.setCurrentState(view, 2);
        TextureVideoView.logState(view, "prepared");
        view.logEvent("onPrepared");
        TextureVideoView.setVideoWidth(view, mp.getVideoWidth());
        TextureVideoView.setVideoHeight(view, mp.getVideoHeight());
        view.requestLayout();
        view.invalidate();

        // 3: target state is playing
        if ((TextureVideoView.getVideoWidth(view) == 0 || TextureVideoView.getVideoHeight(view) == 0) && TextureVideoView.getTargetState(view) == 3) {
            view.start();
        } else if (TextureVideoView.getVideoWidth(view) != 0 && TextureVideoView.getVideoHeight(view) != 0 && TextureVideoView.getTargetState(view) == 3) {
            view.start();
        }

        // The view's own listener runs after start has been requested.
        if (TextureVideoView.getOnPreparedListener(view) != null) {
            TextureVideoView.getOnPreparedListener(view).onPrepared(mp);
        }
    }
}
