/*
 * Tracks one current player view in a static field. start first notifies and releases a different
 * current view, via the OnStopListener stored as a view tag, then starts the new one. stop does
 * the same for any view and clears the field if it matched.
 */
package unnamed;

import android.view.View;

public class PlayerViewManager {
    private static View currentView;

    public static void start(View view, Runnable onStartCallback) {
        // Starting the view that is already current does not release it.
        if (currentView == null || currentView == view) {
            currentView = view;
            PlayerViewUtils.startWithCallback(view, onStartCallback);
        } else {
            Object onStopListener = currentView.getTag(R.id.mp4_view_on_stop_listener);
            if (onStopListener != null && onStopListener instanceof OnStopListener) {
                ((OnStopListener)onStopListener).onStop();
            }
            PlayerViewUtils.release(currentView);
            currentView = view;
            PlayerViewUtils.startWithCallback(currentView, onStartCallback);
        }
    }

    public static void stop(View view) {
        Object onStopListener = view.getTag(R.id.mp4_view_on_stop_listener);
        if (onStopListener != null && onStopListener instanceof OnStopListener) {
            ((OnStopListener)onStopListener).onStop();
        }
        PlayerViewUtils.release(view);
        // Stopping a non-current view releases it but leaves the current one tracked.
        if (currentView == view) {
            currentView = null;
        }
    }

    public static void stopCurrent() {
        if (currentView != null) {
            stop(currentView);
        }
    }

    public interface OnStopListener {
        void onStop();
    }
}
