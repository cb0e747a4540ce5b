package unnamed;

public class NetworkConfig {

    public String cookieName = "Cookie";
    public String sessionToken;
    public boolean debugEnabled;

    public boolean retryEnabled;
    public boolean cacheEnabled;
    public boolean compressionEnabled;
    public boolean useLongTimeouts = true;

    public int getReadTimeout() {
        return (useLongTimeouts ? 300000 : 30000);
    }

    public int getConnectTimeout() {
        return (useLongTimeouts ? 120000 : 30000);
    }

    public int getWriteTimeout() {
        return (useLongTimeouts ? 120000 : 10000);
    }

    /**
     * How long a stored post list counts as fresh, in ms: a preload within this time of the last
     * fetch is skipped. Group, filtered and collection lists have their own periods.
     */
    public long getGroupListCachePeriod() {
        return 180000;
    }

    public long getFilterListCachePeriod() {
        return 180000;
    }

    public long getListRefreshInterval() {
        return 180000;
    }

    public int getMaxRetries() {
        return 0;
    }

    public String[] getExtraHeaders() {
        return new String[]{};
    }

    public void copyFrom(NetworkConfig another) {
        this.cookieName = another.cookieName;
        this.sessionToken = another.sessionToken;
        this.debugEnabled = another.debugEnabled;
        this.retryEnabled = another.retryEnabled;
        this.cacheEnabled = another.cacheEnabled;
        this.compressionEnabled = another.compressionEnabled;
        this.useLongTimeouts = another.useLongTimeouts;
    }
}
