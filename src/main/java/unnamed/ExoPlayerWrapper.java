/*
 * Drives a MediaPlayer through integer playback states and a play-when-ready flag. prepare builds
 * a fresh player, moves to preparing and prepares it asynchronously. The prepared callback moves
 * to ready and starts playback if the flag is set; completion moves to ended; an error returns to
 * idle and reports the exception. setPlayWhenReady and seekTo then start, pause or rewind the
 * player according to the current state. Each state change reaches all listeners along with the
 * flag, and the surface and flag carry over to the next player.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A player with ExoPlayer's play-when-ready model (states 1 idle, 2 preparing, 3 buffering,
 * 4 ready, 5 ended), played by the platform's MediaPlayer.
 */
public class ExoPlayerWrapper {
    public static final int STATE_IDLE = 1;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_BUFFERING = 3;
    public static final int STATE_READY = 4;
    public static final int STATE_ENDED = 5;

    public interface PlayerStateListener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayerError(Exception e);

        void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio);
    }

    private final Context context;
    private final Uri uri;
    /**
     * Copy-on-write, so listeners may be added while callbacks iterate over the list.
     */
    private final CopyOnWriteArrayList<PlayerStateListener> listeners = new CopyOnWriteArrayList<>();
    private MediaPlayer player;
    private Surface surface;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;

    public ExoPlayerWrapper(Context context, Uri uri) {
        this.context = context.getApplicationContext();
        this.uri = uri;
    }

    public void addListener(PlayerStateListener listener) {
        listeners.add(listener);
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        if (player != null) {
            player.setSurface(surface);
        }
    }

    /**
     * Any earlier player is released first, so repeated calls keep only one MediaPlayer alive.
     */
    public void prepare() {
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                setState(STATE_READY);
                if (playWhenReady) {
                    mp.start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_ENDED);
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                for (PlayerStateListener listener : listeners) {
                    // The platform callback gives only width and height, so square pixels (1f) are
                    // passed.
                    listener.onVideoSizeChanged(width, height, 1f);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fail(new IllegalStateException("Playback error " + what + ":" + extra));
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener, and the state stays idle.
                return true;
            }
        });
        try {
            player.setDataSource(context, uri);
            if (surface != null) {
                player.setSurface(surface);
            }
            setState(STATE_PREPARING);
            player.prepareAsync();
        } catch (Exception e) {
            fail(e);
        }
    }

    private void fail(Exception e) {
        setState(STATE_IDLE);
        for (PlayerStateListener listener : listeners) {
            listener.onPlayerError(e);
        }
    }

    /**
     * Listeners receive the current flag only with a state change, so changing the flag alone is
     * not reported.
     */
    private void setState(int state) {
        playbackState = state;
        for (PlayerStateListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (player == null) {
            return;
        }
        // Replaying after the end: rewind and mark ready, and the block below then starts
        // playback.
        if (playbackState == STATE_ENDED && playWhenReady) {
            player.seekTo(0);
            setState(STATE_READY);
        }
        // In any other state only the flag is stored; the prepared callback reads it later to
        // decide whether to start.
        if (playbackState == STATE_READY) {
            if (playWhenReady) {
                player.start();
            } else if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void seekTo(long positionMs) {
        // Seeks before the player is prepared are ignored; seeking from ended returns to ready and
        // resumes playback if the flag is set.
        if (player != null && (playbackState == STATE_READY || playbackState == STATE_ENDED)) {
            player.seekTo((int) positionMs);
            if (playbackState == STATE_ENDED) {
                setState(STATE_READY);
                if (playWhenReady) {
                    player.start();
                }
            }
        }
    }

    public long getCurrentPosition() {
        // States 4 and 5 both pass this check, so an ended player still reports its position;
        // earlier states give 0 here and -1 from getDuration.
        return player != null && playbackState >= STATE_READY ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return player != null && playbackState >= STATE_READY ? player.getDuration() : -1;
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
            // The state returns to idle without notifying listeners, and the listeners, surface
            // and flag are kept.
            playbackState = STATE_IDLE;
        }
    }
}
