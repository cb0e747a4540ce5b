package unnamed;

class NetworkCheckTask implements Runnable {
    final NetworkMonitor2 monitor;


    NetworkCheckTask(NetworkMonitor2 monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        monitor.checkNetwork();
    }
}
