/*
 * Gives typed access to OptionStore's string key–value store, with each getter and setter bound to
 * one fixed key. Longs, ints and booleans go through OptionStore's parsing and formatting, and
 * booleans are stored as "1" or "0". The values cover installation data, launch and new-chat
 * counters, push token state, signed-in user fields, the key secret, and the sm_ session values
 * that SessionStorage reads and writes. Two defaults come from overridable methods, so a subclass
 * such as InstallPreferences can change them without touching the getters. Each write updates the
 * in-memory cache at once, and the database is updated later through the handler.
 */
package unnamed;

import android.os.Handler;

public abstract class BasePreferences extends OptionStore {

    public BasePreferences(ChatDaoSession dao, Handler handler) {
        super(dao, handler);
    }

    public String getLastDauRecordTime() {
        // Returns null when the key was never stored.
        return get("last_dau_record_time");
    }

    public void setLastDauRecordTime(String time) {
        put("last_dau_record_time", time);
    }

    public String getInstallactionId() {
        return get("installaction_id");
    }

    public void setInstallactionId(String id) {
        put("installaction_id", id);
    }

    public long getInstallactionTime() {
        // 0 means that no installation time is stored, and InstallPreferences.attach relies on
        // that to decide whether to run first-install setup.
        return getLong("installaction_time", 0);
    }

    public void setInstallactionTime(long time) {
        putLong("installaction_time", time);
    }

    public void setLaunchCount(int cnt) {
        putInt("launch_count", cnt);
    }

    public boolean isShowInRandom() {
        // The overridable default applies only while no value is stored; once "0" or "1" is
        // stored, that value wins.
        return getBoolean("show_in_random", defaultShowInRandom());
    }

    public void setShowInRandom(boolean show) {
        putBoolean("show_in_random", show);
    }

    public boolean defaultShowInRandom() {
        return false;
    }

    /**
     * Control state of push notifications
     **/
    public void setPushEnabled(boolean enabled) {
        putBoolean("push_enabled", enabled);
    }

    /** Whether in-app message toasts are hidden. */
    public boolean isToastHidden() {
        return getBoolean("toast_hidden", false);
    }

    public void setToastHidden(boolean hidden) {
        putBoolean("toast_hidden", hidden);
    }

    public boolean isSmDisconnectedButResumeable() {
        // As with show_in_random, the default comes from smDisconnectedDefault only when nothing
        // is stored.
        return getBoolean("sm_disconnected_but_resumeable", smDisconnectedDefault());
    }

    public void setSmDisconnectedButResumeable(boolean disconnectedButResumeable) {
        putBoolean("sm_disconnected_but_resumeable", disconnectedButResumeable);
    }

    public boolean smDisconnectedDefault() {
        return false;
    }

    public String getSmSessionId() {
        return get("sm_session_id");
    }

    public void setSmSessionId(String sessionId) {
        put("sm_session_id", sessionId);
    }

    public long getSmServerHandledStanzasCount() {
        // Absent counts read as 0. A stored value that is not a number makes Long.parseLong throw
        // NumberFormatException.
        return getLong("sm_server_handled_stanzas_count", 0);
    }

    public void setSmServerHandledStanzasCount(long count) {
        putLong("sm_server_handled_stanzas_count", count);
    }

    public long getSmClientHandledStanzasCount() {
        return getLong("sm_client_handled_stanzas_count", 0);
    }

    public void setSmClientHandledStanzasCount(long count) {
        putLong("sm_client_handled_stanzas_count", count);
    }

    public String getSmLocation() {
        return get("sm_location");
    }

    public void setSmLocation(String location) {
        put("sm_location", location);
    }

    public long getSmShutdownTimestamp() {
        // 0 stands for no timestamp, and SessionStorage maps it to and from null.
        return getLong("sm_shutdown_timestamp", 0);
    }

    public void setSmShutdownTimestamp(long timestamp) {
        putLong("sm_shutdown_timestamp", timestamp);
    }

    public String getPushTokenSent() {
        return get("push_token_sent");
    }

    public void setPushTokenSent(String token) {
        put("push_token_sent", token);
    }

    /** Whether the chat server holds this device's push token. */
    public void setPushTokenRegistered(boolean registered) {
        putBoolean("push_token_registered", registered);
    }

    public void setPushTokenSentTime(long time) {
        putLong("push_token_sent_time", time);
    }

    public String getUsername() {
        return get("username");
    }

    public void setUsername(String username) {
        // Passing null, as ConnectionConfig.clear does, puts null in the cache, so the getter
        // returns null again.
        put("username", username);
    }

    public String getJid() {
        return get("jid");
    }

    public void setJid(String jid) {
        put("jid", jid);
    }

    public void setRawUserSettings(String v) {
        put("raw_user_settings", v);
    }

    public String getKeySecret() {
        // AppContext.getKey combines this with the installation id and caches the result, so a
        // later change to the secret does not affect a key that was already derived.
        return get("key_secret");
    }

    public void setKeySecret(String secret) {
        put("key_secret", secret);
    }

    public void setUserSecret(String secret) {
        put("user_secret", secret);
    }

    public String getLoginMethod() {
        return get("login_method");
    }

    public void setLoginMethod(String method) {
        put("login_method", method);
    }

    public void setRawUser(String raw) {
        put("raw_user", raw);
    }

    public void setSmartShareLastUsed(String id) {
        put("smart_share_last_used", id);
    }

    public String getSmartShareHistory() {
        return get("smart_share_history");
    }

    public void setSmartShareHistory(String list) {
        put("smart_share_history", list);
    }

    public void setExploreTutorialDisplayed(boolean displayed) {
        putBoolean("explore_tutorial_displayed", displayed);
    }

    public void setNewChatCount(int cnt) {
        putInt("new_chat_count", cnt);
    }

    public String getNewChatCountDate() {
        return get("new_chat_count_date");
    }

    public void setNewChatCountDate(String date) {
        put("new_chat_count_date", date);
    }

    /**
     * Plain int arithmetic is used, so a stored Integer.MAX_VALUE plus a delta of 1 wraps to
     * Integer.MIN_VALUE.
     */
    public void incrementNewChatCount(int delta) {
        // Adds to the stored count, starting from 0 when none is stored. Example: stored 3 and
        // delta 2 store "5". delta may be negative.
        putInt("new_chat_count", getInt("new_chat_count", 0) + delta);
    }

}
