/*
 * Turns on looping for each MediaPlayer once prepared; AutoPlayController installs it on its view.
 */
package unnamed;

import android.media.MediaPlayer;

class LoopingPreparedListener implements MediaPlayer.OnPreparedListener {
    final AutoPlayController owner;

    LoopingPreparedListener(AutoPlayController autoPlay) {
        this.owner = autoPlay;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
    }
}
