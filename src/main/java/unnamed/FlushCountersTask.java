package unnamed;

import android.os.Environment;

import com.lordelio.android.library.rlogger.RLogger;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sums buffered counters by name into one payload, then clears the buffer.
 */
public class FlushCountersTask implements Runnable {
	
	final RLogger logger;
	
	public FlushCountersTask(RLogger logger) {
		this.logger = logger;
	}
	
	@Override
	public void run() {
		try {
			synchronized(RLogger.getCounts(logger)) {
				// With an empty buffer, nothing is submitted.
				if(RLogger.getCounts(logger).size() > 0) {
					HashMap<String, Integer> counters = new HashMap<String, Integer>();
					// The cast requires the counts to be a CopyOnWriteArrayList; any other type
					// throws, and the catch below swallows it.
					for (RLogger.CountEntry c : (CopyOnWriteArrayList<RLogger.CountEntry>) RLogger.getCounts(logger)) {
						// Repeated names are summed: ("a",2), ("b",1), ("a",3) give {a=5, b=1}.
						Integer count = counters.get(c.name);
						if(count != null) {
							counters.put(c.name, count + c.count);
						} else {
							counters.put(c.name, c.count);
						}
					}
					
					RLogger.CountPayload payload = logger.new CountPayload();
					payload.appId = RLogger.getAppId(logger);
					payload.version = "" + RLogger.getVersionCode(logger);
					payload.clientId = RLogger.getClientId(logger);
		            payload.channel = RLogger.getChannel(logger);
		            payload.deviceInfo = RLogger.getDeviceInfo(logger) + MemoryUtils.getHeapSizeMb() + "MB;" + MemoryUtils.getMaxHeapSizeMb() + "MB;" + RLogger.getFreeMemory(logger) + "KB; extStatus:" + Environment.getExternalStorageState();
					payload.counters = counters;
					
					RLogger.submitCountPayload(logger, payload);
					
					// Clearing happens only after submit returns; if submit throws, the counts
					// remain for the next flush.
					RLogger.getCounts(logger).clear();
				}
			}
		} catch(Exception e) {}
	}
}
