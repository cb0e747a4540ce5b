/*
 * Keeps a clip looping by seeking to the start 200 ms before its end, re-posting itself on the
 * view until the controller is stopped.
 */
package unnamed;

class PlaybackWatcher implements Runnable {
    final AutoPlayController owner;

    PlaybackWatcher(AutoPlayController autoPlay) {
        this.owner = autoPlay;
    }

    @Override
    public void run() {
        // An exception from the view ends the loop, since nothing re-posts the watcher.
        try {
            if (owner.view.isPlaying()) {
                int pos = owner.view.getCurrentPosition();
                int duration = owner.view.getDuration();
                // Clips under one second end the loop. Example: duration 5000 at position 1000
                // re-posts in 3800 ms; at 4800 or later it seeks to 0 and waits 4800 ms.
                if (duration >= 1000) {
                    if (pos >= duration - 200) {
                        owner.view.seekTo(0);
                        if (!owner.stopped) {
                            owner.view.postDelayed(this, duration - 200);
                        }
                    } else {
                        if (!owner.stopped) {
                            owner.view.postDelayed(this, (duration - pos) - 200);
                        }
                    }
                }
            } else {
                if (!owner.stopped) {
                    owner.view.postDelayed(this, 50);
                }
            }
        } catch (Exception e) {
            // Ignore
        }
    }
}
