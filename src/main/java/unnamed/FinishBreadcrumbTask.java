/*
 * Completes a timed log payload that was stored earlier under a key. It stamps the client and
 * channel, computes the elapsed time and submits the payload.
 */
package unnamed;

import com.lordelio.android.library.rlogger.RLogger;

public class FinishBreadcrumbTask implements Runnable {
    final RLogger logger;
    final String key;

    public FinishBreadcrumbTask(RLogger logger, String key) {
        this.logger = logger;
        this.key = key;
    }

    @Override
    public void run() {
        // Locks the same map that the async write path locks when it stores pending payloads.
        synchronized(logger.getPayloadMap()) {
            try {
                if(logger.getPayloadMap().containsKey(key)) {
                    RLogger.Payload payload = logger.getPayloadMap().get(key);
                    payload.clientId = logger.getClientId();
                    payload.channel = logger.getChannel();
                    // Elapsed time since the stored start. For example, a start at 10,000 ms
                    // finished at 11,500 ms gives 1,500.
                    payload.duration = System.currentTimeMillis() - payload.startTime;
                    
                    logger.submitPayload(payload);
                    
                    // Removing the entry after submitting means a second finish for the same key
                    // finds nothing and does nothing.
                    logger.getPayloadMap().remove(key);
                }
            } catch (Exception e) {}
        }
    }
}
