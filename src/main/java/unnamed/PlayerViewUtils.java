/*
 * Static helpers that run player operations on a plain View, dispatching by instanceof to
 * Mp4PlayerView or TextureMp4PlayerView. For any other view type every helper does nothing, and
 * isViewPlaying returns false. For the texture view, the playing check and release go to ExoPlayer
 * or to the built-in player, chosen by isUsingExoPlayer.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.evmevo.android.lib.widget.mp4.Mp4PlayerView;
import com.evmevo.android.lib.widget.mp4.TextureMp4PlayerView;

public class PlayerViewUtils {

    public static boolean isViewPlaying(View view) {
        if (view instanceof Mp4PlayerView) {
            return ((Mp4PlayerView) view).isPlaying();
        } else if (view instanceof TextureMp4PlayerView) {
            // The texture view can be backed by ExoPlayer, so the playing state must be asked of
            // the player actually in use.
            if (((TextureMp4PlayerView) view).isUsingExoPlayer()) {
                return ((TextureMp4PlayerView) view).isExoPlayerPlaying();
            } else {
                return ((TextureMp4PlayerView) view).isPlaying();
            }
        }

        return false;
    }

    public static void release(View view) {
        if (view instanceof Mp4PlayerView) {
            Mp4PlayerView v = (Mp4PlayerView) view;
            v.release();
        } else if (view instanceof TextureMp4PlayerView) {
            // Releases only the player in use; the other backing player is not touched.
            if (((TextureMp4PlayerView) view).isUsingExoPlayer()) {
                ((TextureMp4PlayerView)view).releaseExoPlayer();
            } else {
                ((TextureMp4PlayerView)view).release();
            }
        }
    }

    public static void setBoundedHeight(View view, boolean boundedHeight) {
        if (view instanceof Mp4PlayerView) {
            ((Mp4PlayerView) view).setBoundedHeight(boundedHeight);
        } else if (view instanceof TextureMp4PlayerView) {
            ((TextureMp4PlayerView)view).setBoundedHeight(boundedHeight);
        }
    }

    public static void setDimension(View view, int widthPx, int heightPx, boolean putToAspect) {
        if (view instanceof Mp4PlayerView) {
            ((Mp4PlayerView) view).setDimension(widthPx, heightPx, putToAspect);
        } else if (view instanceof TextureMp4PlayerView) {
            ((TextureMp4PlayerView)view).setDimension(widthPx, heightPx, putToAspect);
        }
    }

    public static void setVideoPath(View view, String videoPath) {
        if (view instanceof Mp4PlayerView) {
            ((Mp4PlayerView) view).setVideoPath(videoPath);
        } else if (view instanceof TextureMp4PlayerView) {
            ((TextureMp4PlayerView)view).setVideoPath(videoPath);
        }
    }

    /**
     * The runnable goes to the view's start method; PlayerViewManager starts views through this
     * helper.
     */
    public static void startWithCallback(View view, Runnable runnable) {
        if (view instanceof Mp4PlayerView) {
            ((Mp4PlayerView) view).start(runnable);
        } else if (view instanceof TextureMp4PlayerView) {
            ((TextureMp4PlayerView)view).start(runnable);
        }
    }

    /**
     * The annotation lets the newer-API call pass lint, while the runtime check below keeps it off
     * devices below API level 16.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setExoPlayerEnabled(View view, boolean enabled) {
        // Below Jelly Bean, or for Mp4PlayerView, the call does nothing, so those views keep the
        // built-in player.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (view instanceof TextureMp4PlayerView) {
                ((TextureMp4PlayerView)view).setUseExoPlayer(enabled);
            }
        }
    }
}
