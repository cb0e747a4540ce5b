/*
 * Aggregates the logger's queued counter entries by name into one payload with app, client and
 * device details, and submits it. The queue is cleared afterwards.
 */
package unnamed;

import android.os.Environment;

import com.lordelio.android.library.rlogger.RLogger;

import java.util.HashMap;

public class FlushCountersTask implements Runnable {
	
	final RLogger logger;
	
	public FlushCountersTask(RLogger logger) {
		this.logger = logger;
	}
	
	@Override
	public void run() {
		try {
			synchronized(logger.getCounts()) {
				// An empty queue submits nothing.
				if(logger.getCounts().size() > 0) {
					HashMap<String, Integer> counters = new HashMap<String, Integer>();
					// Sums entries that share a name. For example, a:2, a:3 and b:1 give a=5 and
					// b=1.
					for (RLogger.CountEntry c : logger.getCounts()) {
						Integer count = counters.get(c.name);
						if(count != null) {
							counters.put(c.name, count + c.count);
						} else {
							counters.put(c.name, c.count);
						}
					}
					
					RLogger.CountPayload payload = logger.new CountPayload();
					payload.appId = logger.getAppId();
					payload.version = "" + logger.getVersionCode();
					payload.clientId = logger.getClientId();
		            payload.channel = logger.getChannel();
		            // Device details are followed by the heap size, the maximum heap in MB, free
		            // memory in KB and the external storage state.
		            payload.deviceInfo = logger.getDeviceInfo() + MemoryUtils.getHeapSizeMb() + "MB;" + MemoryUtils.getMaxHeapSizeMb() + "MB;" + logger.getFreeMemory() + "KB; extStatus:" + Environment.getExternalStorageState();
					payload.counters = counters;
					
					logger.submitPayload(payload);
					
					// Clears only after a successful submit, still inside the lock. If anything
					// throws, the catch skips the clear and the counts stay queued.
					logger.getCounts().clear();
				}
			}
		} catch(Exception e) {}
	}
}
