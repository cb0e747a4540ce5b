/*
 * Runnable that calls checkNetwork on its NetworkStateController when run.
 */
package unnamed;

class NetworkCheckTask implements Runnable {
    final NetworkStateController monitor;


    NetworkCheckTask(NetworkStateController monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        monitor.checkNetwork();
    }
}
