/*
 * Adapts Mp4PlayerView to AutoPlayController.PlayerControl, so the controller, PlaybackWatcher and
 * StartPollTask can query, seek, resize and post to it. Every method delegates straight to the
 * wrapped view.
 */
package unnamed;

import android.media.MediaPlayer;

import com.evmevo.android.lib.widget.mp4.Mp4PlayerView;

public class Mp4PlayerControl implements AutoPlayController.PlayerControl {
    final Mp4PlayerView view;

    public Mp4PlayerControl(Mp4PlayerView view) {
        this.view = view;
    }

    @Override
    public boolean isPlaying() {
        return view.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return view.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return view.getDuration();
    }

    @Override
    public void seekTo(int whereTo) {
        view.seekTo(whereTo);
    }

    @Override
    public void setDimension(int excatWidth, int exactHeight) {
        // Sizing goes through the view's static helper, with the size computed by
        // AutoPlayController.measureVideo.
        Mp4PlayerView.applyMeasuredDimension(view, excatWidth, exactHeight);
    }

    @Override
    public void post(Runnable runnable) {
        view.post(runnable);
    }

    @Override
    public void postDelayed(Runnable runnable, long delay) {
        view.postDelayed(runnable, delay);
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        view.setOnPreparedListener(onPreparedListener);
    }
}
