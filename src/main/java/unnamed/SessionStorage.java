/*
 * Maps the sm_ values in AppContext's InstallPreferences to getter and setter pairs, and logState
 * writes all of them to the debug log under the "Storage" tag. Every call looks up AppContext's
 * preferences field again, so that field must be assigned before use or the calls throw
 * NullPointerException. The shutdown timestamp is stored as 0 for null and read back the same way,
 * so a real timestamp of 0 reads as null.
 */
package unnamed;

import android.util.Log;

public class SessionStorage {

    public void logState() {
        Log.d("Storage", "getLocation=" + this.getLocation());
        Log.d("Storage", "getDisconnectedButResumeable=" + this.isDisconnectedButResumeable());
        Log.d("Storage", "getSmSessionId=" + this.getSmSessionId());
        Log.d("Storage", "getSmShutdownTimestamp=" + this.getShutdownTimestamp());
        Log.d("Storage", "getClientHandledStanzasCount=" + this.getClientHandledStanzasCount());
        Log.d("Storage", "getServerHandledStanzasCount=" + this.getServerHandledStanzasCount());
    }

    private InstallPreferences getPreferences() {
        return AppContext.getInstance().preferences;
    }

    public void setShutdownTimestamp(Long timestamp) {
        // For example, null is stored as 0, and 1500 is stored as 1500.
        getPreferences().setSmShutdownTimestamp((null != timestamp) ? timestamp.longValue() : 0);
    }

    public void setLocation(String location) {
        getPreferences().setSmLocation(location);
    }

    public String getLocation() {
        return getPreferences().getSmLocation();
    }

    public void setSmSessionId(String sessionId) {
        getPreferences().setSmSessionId(sessionId);
    }

    public void setDisconnectedButResumeable(boolean disconnectedButResumeable) {
        getPreferences().setSmDisconnectedButResumeable(disconnectedButResumeable);
    }

    public String getSmSessionId() {
        return getPreferences().getSmSessionId();
    }

    public boolean isDisconnectedButResumeable() {
        return getPreferences().isSmDisconnectedButResumeable();
    }

    public void setClientHandledStanzasCount(long clientHandledStanzasCount) {
        getPreferences().setSmClientHandledStanzasCount(clientHandledStanzasCount);
    }

    public long getClientHandledStanzasCount() {
        return getPreferences().getSmClientHandledStanzasCount();
    }

    public void setServerHandledStanzasCount(long serverHandledStanzasCount) {
        getPreferences().setSmServerHandledStanzasCount(serverHandledStanzasCount);
    }

    public long getServerHandledStanzasCount() {
        return getPreferences().getSmServerHandledStanzasCount();
    }

    public Long getShutdownTimestamp() {
        long ts = getPreferences().getSmShutdownTimestamp();
        // A stored 0 returns null; any other value is returned boxed.
        return (ts != 0) ? new Long(ts) : null;
    }
}
