/*
 * Timer task that posts the start callback to the view once playback position passes zero, then
 * cancels itself.
 */
package unnamed;

import java.util.TimerTask;

class StartPollTask extends TimerTask {
    final Runnable callback;
    final AutoPlayController controller;
    Runnable pendingCallback;

    StartPollTask(AutoPlayController autoPlay, Runnable onStartCallback) {
        this.controller = autoPlay;
        this.callback = onStartCallback;
        this.pendingCallback = onStartCallback;
    }

    @Override
    public void run() {
        try {
            // Exceptions from the view are swallowed, so polling continues every 10 ms until the
            // position rises or the timer is cancelled.
            if (controller.view.getCurrentPosition() > 0) {
                if (pendingCallback != null) {
                    controller.view.post(pendingCallback);
                    pendingCallback = null;
                    // This cancels only this task; stopTimer cancels the whole Timer.
                    cancel();
                }
            }
        } catch (Exception e) {
            // Ignore
        }
    }
}
