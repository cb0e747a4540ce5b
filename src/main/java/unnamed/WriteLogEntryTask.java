/*
 * Builds a level 1 log payload from a title, detail and extra, with app, client and device
 * details, and submits it as a timed entry. Any failure is silently dropped.
 */
package unnamed;

import android.os.Environment;

import com.lordelio.android.library.rlogger.RLogger;

public class WriteLogEntryTask implements Runnable {
    final RLogger logger;
    final String title;
    final String detail;
    final String extra;
    final long timestamp;
    
    public WriteLogEntryTask(RLogger logger, String title, String detail, String extra, long timestamp) {
        this.logger = logger;
        this.title = title;
        this.detail = detail;
        this.extra = extra;
        this.timestamp = timestamp;
    }
    
    @Override
    public void run() {
        try {
            RLogger.Payload payload = logger.new Payload();
            payload.appId = logger.getAppId();
            payload.version = "" + logger.getVersionCode();
            // The level is always "1" for these entries, whatever the caller logs.
            payload.level = "1";
            payload.clientId = logger.getClientId();
            payload.channel = logger.getChannel();
            payload.tag = title;
            payload.message = detail;
            payload.extra = extra;
            // Device details are followed by the heap size, the maximum heap in MB, free memory in
            // KB and the external storage state.
            payload.deviceInfo = logger.getDeviceInfo() + MemoryUtils.getHeapSizeMb() + "MB;" + MemoryUtils.getMaxHeapSizeMb() + "MB;" + logger.getFreeMemory() + "KB; extStatus:" + Environment.getExternalStorageState();
            // Marked as timed, but no start time is set. The caller's timestamp value is stored as
            // the duration unchanged, so a value of 250 is submitted as a duration of 250.
            payload.timed = true;
            payload.duration = timestamp;
            
            logger.submitPayload(payload);
        } catch(Exception e) {}
    }
}
