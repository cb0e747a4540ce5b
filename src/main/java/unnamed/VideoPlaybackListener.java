/*
 * Callbacks for video play, pause, end, and playback progress against duration.
 */
package unnamed;

public interface VideoPlaybackListener {
    void onPlay();

    void onPause();

    void onEnd();

    void onProgress(long progress, long duration);
}
