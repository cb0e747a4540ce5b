/*
 * Passes crash messages from CrashReporter to the TextureVideoView's logger, tagged as MP4
 * crashes; without a logger they are dropped.
 */
package unnamed;

import com.evmevo.android.lib.widget.mp4.TextureVideoView;

public class LogCallback implements CrashReporter.CrashListener {
    final TextureVideoView view;

    public LogCallback(TextureVideoView view) {
        this.view = view;
    }

    @Override
    public void onCrash(String message) {
        if (TextureVideoView.getLogger(view) != null) {
            TextureVideoView.getLogger(view).log("MP4_CRASH", "MP4_CRASH", message);
        }
    }
}
