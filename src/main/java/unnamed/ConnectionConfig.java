package unnamed;

import android.text.TextUtils;

/**
 * One process-wide instance, built when the class loads.
 */
public class ConnectionConfig {
    private String account;
    private int accountType;
    private int flags;
    private ProfileEntity accountInfo;

    private static ConnectionConfig instance = new ConnectionConfig();

    public static ConnectionConfig getInstance() {
        return instance;
    }

    private ConnectionConfig() {
    }

    public void connect(String account, int accountType) {
        this.account = account;
        this.accountType = accountType;
        // The profile is looked up again on every call, including with a null account.
        // AppContext's optionStore must already be assigned, or this throws NullPointerException.
        accountInfo = AppContext.getInstance().optionStore.getProfile(this.account);
    }

    /** Looks the account's profile up again, as connect does. */
    public void refreshState() {
        accountInfo = AppContext.getInstance().optionStore.getProfile(this.account);
    }

    public void clear() {
        // Resets the account to null with type 4, then clears each stored login value. Push is
        // reset to enabled, not cleared.
        connect(null, 4);
        InstallPreferences ip = getPreferences();
        ip.setJid(null);
        ip.setUsername(null);
        ip.setLoginMethod(null);
        ip.setUserSecret(null);
        ip.setPushTokenSent(null);
        ip.setPushEnabled(true);
        ip.setRawUser(null);
        ip.setRawUserSettings(null);
        ip.setExploreTutorialDisplayed(false);
    }

    public void setPort(int accountType) {
        this.accountType = accountType;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public String getAccount() {
        return account;
    }

    public ProfileEntity getCurrentUser() {
        return accountInfo;
    }

    /** The signed-in user's username from the stored profile (ChatStore.saveProfile keeps it as the status text), or null. */
    public String getCurrentUserName() {
        return accountInfo == null ? null : accountInfo.getStatusText();
    }

    public String getAvatarUrl() {
        return accountInfo == null ? null : accountInfo.getAvatarUrl();
    }

    public int getPort() {
        return accountType;
    }

    /** How long a prefetched post stays fresh for the primary prefetcher: PrefetchScheduler's 5 minutes. */
    public long getCacheTtl() {
        return 300000L;
    }

    /** The same 5 minutes for the secondary (user posts) prefetcher. */
    public long getPrefetchTtl() {
        return 300000L;
    }

    /** How long, in ms, a stored post list is shown as it is before a refresh (1 minute). */
    public long getLastReportTime() {
        return 60000L;
    }

    /** The same local age for the post list controller's first load. */
    public long getCacheTime() {
        return 60000L;
    }

    /** PrefetchManager's timer period: one minute between prefetch runs. */
    public long getPrefetchInterval() {
        return 60000L;
    }

    public boolean hasOwnerJid() {
        return !TextUtils.isEmpty(account);
    }

    public boolean isConnected() {
        // A null or empty account makes both checks false whatever the type.
        return !TextUtils.isEmpty(account) && accountType == 5;
    }

    public boolean isAccountType2() {
        return !TextUtils.isEmpty(account) && accountType == 2;
    }

    private InstallPreferences getPreferences() {
        return AppContext.getInstance().preferences;
    }
}
