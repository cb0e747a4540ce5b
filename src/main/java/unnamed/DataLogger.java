/*
 * Forwards log calls to an AnalyticsLogger and buffers them while none is set. Calls made before
 * setLogger are kept as LogEntry objects in a list that is created on first use. They are replayed
 * in arrival order once a non-null logger arrives, and the list is then cleared.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;

public class DataLogger {

	public static final Boolean DEBUG = false;
	
	AnalyticsLogger logger;
	
	private ArrayList<LogEntry> pendingLogs;
	
	public void setLogger(AnalyticsLogger logger) {
		// Passing null detaches the logger, so later log calls go back to the buffer.
		if (DEBUG) Log.d("DataLogger", "setLogger() logger=" + logger);
		this.logger = logger;
		
		if (logger != null) {
			flushPending();
		}
	}
	
	public void log(String category, String key, String message) {
		
		if (logger == null) {
			addPendingLog(new LogEntry(category, key, message));
		} else {
			// The attached logger takes key before category, the reverse of this method's
			// parameters; flushPending uses the same order.
			logger.log(key, category, message);
		}
	}
	
	public synchronized void flushPending() {
		if (DEBUG) Log.d("DataLogger", "flushPending() mLogger=" + logger);
		if (logger != null && pendingLogs != null) {
			if (DEBUG) Log.d("DataLogger", "flushPending() log size=" + pendingLogs.size());
			for (LogEntry log : pendingLogs) {
				if (DEBUG) Log.d("DataLogger", "flushPending() log.key=" + log.key + ", log.category=" + log.category + ", log.message=" + log.message);
				logger.log(log.key, log.category, log.message);
			}
			pendingLogs.clear();
		}
	}
	
	public void addPendingLog(LogEntry entry) {
		if (pendingLogs == null) {
			pendingLogs = new ArrayList<LogEntry>();
		}
		pendingLogs.add(entry);
	}
	
	public static class LogEntry {
		String category;
		String key;
		String message;
		
		public LogEntry(String category, String key, String message) {
			this.category = category;
			this.key = key;
			this.message = message;
		}
	}
}
