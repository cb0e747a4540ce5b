package unnamed;

import com.lordelio.android.library.rlogger.RLogger;

/**
 * Completes a timed payload stored under its tag by WriteBreadcrumbTask when async is set.
 */
public class FinishBreadcrumbTask implements Runnable {
    final RLogger logger;
    final String key;

    public FinishBreadcrumbTask(RLogger logger, String key) {
        this.logger = logger;
        this.key = key;
    }

    @Override
    public void run() {
        // Lookup, submit and remove share the map lock that WriteBreadcrumbTask also takes when
        // storing.
        synchronized(RLogger.getPayloadMap(logger)) {
            try {
                // For an unknown key, nothing is submitted.
                if(RLogger.getPayloadMap(logger).containsKey(key)) {
                    RLogger.Payload payload = (RLogger.Payload) RLogger.getPayloadMap(logger).get(key);
                    payload.clientId = RLogger.getClientId(logger);
                    payload.channel = RLogger.getChannel(logger);
                    // This is elapsed milliseconds: started at 1000 and finished at 1750 gives
                    // 750.
                    payload.duration = System.currentTimeMillis() - payload.startTime;
                    
                    RLogger.submitPayload(logger, payload);
                    
                    // If submit throws, this remove is skipped and the entry stays in the map.
                    RLogger.getPayloadMap(logger).remove(key);
                }
            } catch (Exception e) {}
        }
    }
}
