/*
 * Builds a log payload with app, client, device and level details. It either submits the payload
 * at once or, when asynchronous, stores it with a start time under its tag so that a later finish
 * task can time it and submit it. Any failure while building or storing is swallowed.
 */
package unnamed;

import android.os.Environment;

import com.lordelio.android.library.rlogger.RLogger;

public class WriteBreadcrumbTask implements Runnable {
    final RLogger logger;
    final int level;
    final String tag;
    final String message;
    final String extra;
    final boolean async;
    
    public WriteBreadcrumbTask(RLogger logger, int level, String tag, String message, String extra, boolean async) {
        this.logger = logger;
        this.level = level;
        this.tag = tag;
        this.message = message;
        this.extra = extra;
        this.async = async;
    }
    
    @Override
    public void run() {
        try {
            RLogger.Payload payload = logger.new Payload();
            payload.appId = logger.getAppId();
            payload.version = "" + logger.getVersionCode();
            payload.level = "" + level;
            payload.clientId = logger.getClientId();
            payload.channel = logger.getChannel();
            payload.tag = tag;
            payload.message = message;
            payload.extra = extra;
            // Device details are followed by the heap size, the maximum heap in MB, free memory in
            // KB and the external storage state.
            payload.deviceInfo = logger.getDeviceInfo() + MemoryUtils.getHeapSizeMb() + "MB;" + MemoryUtils.getMaxHeapSizeMb() + "MB;" + logger.getFreeMemory() + "KB; extStatus:" + Environment.getExternalStorageState();
            
            // An async payload is not submitted here. It waits in the map under its tag until
            // FinishBreadcrumbTask is run with the same key, which computes its duration from this
            // start time.
            if(async) {
                payload.timed = true;
                payload.startTime = System.currentTimeMillis();
                // Locks the same map that FinishBreadcrumbTask locks, so a pending payload is
                // never stored and finished at once.
                synchronized(logger.getPayloadMap()) {
                    logger.getPayloadMap().put(tag, payload);
                }
            } else {
                // A synchronous payload is untimed and is submitted right away.
                payload.timed = false;
                logger.submitPayload(payload);
            }
        } catch (Exception e) {}
    }
}
