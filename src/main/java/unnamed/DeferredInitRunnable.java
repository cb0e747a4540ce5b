/*
 * Runnable that starts the prefetch manager's initial sync; the home controller posts it three
 * seconds after it is built.
 */
package unnamed;

class DeferredInitRunnable implements Runnable {
    final HomeController owner;
    DeferredInitRunnable(HomeController home) {
        this.owner = home;
    }
    @Override
    public void run() {
        PrefetchManager.runInitialSync();
    }
}
