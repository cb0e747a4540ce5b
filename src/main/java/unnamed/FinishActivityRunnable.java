/*
 * Posted to the UI thread by SaveTmpImageThread when saving fails; it finishes that thread's
 * activity.
 */
package unnamed;

class FinishActivityRunnable implements Runnable {
    final SaveTmpImageThread thread;

    FinishActivityRunnable(SaveTmpImageThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        if (!thread.activity.isFinishing()) {
        }
        thread.activity.finish();
    }
}
