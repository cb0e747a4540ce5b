/*
 * Timer job that NetworkMonitor schedules; it sends the location through the monitor's task
 * controller only while a user session exists.
 */
package unnamed;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask {
    final NetworkMonitor monitor;

    HeartbeatTask(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        if (monitor.getNetworkHelper().hasUser()) {
            monitor.taskController.sendLocation();
        }
    }
}
