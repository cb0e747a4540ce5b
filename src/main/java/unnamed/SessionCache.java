package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;

/**
 * Tracks when route responses were cached, keyed by route code and id, and treats each entry as
 * expired after its route's lifetime.
 */
public class SessionCache {

    public boolean loaded;
    public long timestamp;
    public String packageName;
    public String versionName;
    public int versionCode;
    /** Version of the bundled comment database; DbMigrationChecker resets the data when it grows. */
    public int dbVersion = com.evmevo.android.comments.model.DaoMaster.SCHEMA_VERSION;
    private String userId;
    public HashMap<String, Long> cacheTimestamps = new HashMap<>();
    private Boolean cachedFlag = null;
    private boolean hasUserId = false;
    public boolean changed = false;

    // Runtime state of the app's screens and flows.
    public boolean authFlow;
    public boolean loginFlag;
    public boolean shouldRefresh;
    /** Debug switch: the chat send button stays enabled while offline or disconnected. */
    public boolean forceSendEnabled;
    private boolean foreground;
    private boolean paused;
    private boolean proUser;
    private boolean enabled;

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    /** True once the home screen has started (HomeActivity.onStart). */
    public boolean isForeground() {
        return foreground;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setProUser(boolean proUser) {
        this.proUser = proUser;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * A missing package is swallowed and leaves versionName and versionCode unchanged.
     */
    public void loadPackageInfo(Context context) {
        try {
            packageName = context.getPackageName();
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            this.versionName = pInfo.versionName;
            this.versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    public boolean hasUserId() {
        return hasUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        // Becomes true on any call, even with null, and is never reset.
        this.hasUserId = true;
    }

    /**
     * Decide if the cache is valid
     *
     * @param routePath route code
     * @param thePrimaryId id appended to the cache key
     * @return true if an entry exists for the key and has not expired
     */
    public boolean isCacheValid(int routePath, String thePrimaryId) {
        long cacheAt;
        // Unknown route codes have no key, so they are never cached and never valid.
        String low = buildCacheKey(routePath, thePrimaryId);
        if(low == null) {
            return false;
        }
        if (cacheTimestamps.containsKey(low)) {
            // Example: cached at 1000 and checked at 3601000, the age of 3600000 reaches the
            // one-hour lifetime, so the entry counts as expired.
            cacheAt = cacheTimestamps.get(low);
            boolean expired = isExpired(routePath, cacheAt);
            return !expired;
        } else {
            return false;
        }
    }

    public void markCached(int routePath, String thePrimaryId) {
        String low = buildCacheKey(routePath, thePrimaryId);
        if(low != null)
            cacheTimestamps.put(low, Clock.now());
    }

    /**
     * Routes 5006, 5007 and 5001 ignore the id, so one entry covers every id.
     */
    private String buildCacheKey(int routePath, String thePrimaryId) {
        switch (routePath){
            case 5006:
                return "USER_SETTING";
            case 5007:
                return "NOTIFICATION";
            case 5000:
                // A null id is concatenated as the text "null", so all null ids share one key.
                return "GROUP_POST_LIST_GROUP_ID_" + thePrimaryId;
            case 5004:
                return "SINGLE_POST_DETAIL_POST_ID" + thePrimaryId;
            case 5005:
                return "SINGLE_POST_STAT_DETAIL_POST_ID" + thePrimaryId;
            case 5001:
                return "GROUP_LIST";
            default:
                return null;
        }
    }

    /**
     * Calculate if the cache is expired
     *
     * @param routePath route code
     * @param cacheAt time the entry was cached
     * @return true if the entry is older than the route's lifetime
     */
    private boolean isExpired(int routePath, long cacheAt) {
        // one hour for known routes, otherwise always expired
        long expiredInMillis = 0;
        switch (routePath) {
            case 5004:
            case 5005:
                expiredInMillis = 3600000L;
                break;
            // User Setting
            case 5006:
                expiredInMillis = 3600000L;
                break;
            case 5001:
            case 5000:
                expiredInMillis = 3600000L;
                break;
            // Notification list
            case 5007:
                expiredInMillis = 3600000L;
                break;
        }
        return Clock.now() - cacheAt >= expiredInMillis;
    }

    /**
     * Clears only cachedFlag; cached timestamps are kept.
     */
    public void resetCachedFlag() {
        cachedFlag = null;
    }
}
