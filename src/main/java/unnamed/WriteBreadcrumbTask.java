package unnamed;

import android.os.Environment;

import com.lordelio.android.library.rlogger.RLogger;

/**
 * With async false, the payload is submitted at once. With async true, it is held under its tag
 * until FinishBreadcrumbTask submits it.
 */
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
            payload.appId = RLogger.getAppId(logger);
            payload.version = "" + RLogger.getVersionCode(logger);
            payload.level = "" + level;
            payload.clientId = RLogger.getClientId(logger);
            payload.channel = RLogger.getChannel(logger);
            payload.tag = tag;
            payload.message = message;
            payload.extra = extra;
            // Uses the same deviceInfo format as WriteLogEntryTask and FlushCountersTask.
            payload.deviceInfo = RLogger.getDeviceInfo(logger) + MemoryUtils.getHeapSizeMb() + "MB;" + MemoryUtils.getMaxHeapSizeMb() + "MB;" + RLogger.getFreeMemory(logger) + "KB; extStatus:" + Environment.getExternalStorageState();
            
            if(async) {
                payload.timed = true;
                // FinishBreadcrumbTask subtracts this start time to compute duration.
                payload.startTime = System.currentTimeMillis();
                synchronized(RLogger.getPayloadMap(logger)) {
                    // A second async breadcrumb with the same tag replaces the first one, which is
                    // then never submitted.
                    RLogger.getPayloadMap(logger).put(tag, payload);
                }
            } else {
                payload.timed = false;
                RLogger.submitPayload(logger, payload);
            }
        } catch (Exception e) {}
    }
}
