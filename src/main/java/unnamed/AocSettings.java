/*
 * Keeps the signed-in session and many per-user app values on top of the getters and setters of
 * UserPreferences. A login reply goes through setLoginData, which writes the session, the access
 * token, the user fields and the extra tokens. It writes the raw reply JSON last, and isLoggedIn
 * and getStateInfo read that JSON back. clearSession writes empty values for the same fields.
 * Secrets stored through the WithEncryption setters are encrypted, and decryptUserSecret derives
 * its key from the installation id, so the regeneration rule in getInstallactionId matters for
 * stored secrets. Most other methods store timestamps, positions and histories under a key prefix
 * plus a user or list id.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.lordelio.android.group.core.model.api.ApiCoin;
import com.lordelio.android.group.core.model.api.ApiCoinBalanceResponse;
import com.lordelio.android.group.core.model.api.ApiLoginResponse;
import com.lordelio.android.group.core.model.api.ApiUser;
import com.lordelio.android.group.core.model.api.ApiUserExtra;
import com.lordelio.android.group.core.model.api.ApiVerifyTokenResult;

import java.security.NoSuchAlgorithmException;
import java.util.Random;

import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class AocSettings extends UserPreferences {

    public AocSettings(AppDaoSession daoSession, Handler dbHandler) {
        super(daoSession, dbHandler);
    }

    /**
     * Read on every log call, so changing the debug flag in AppCore's preferences takes effect at
     * once without recreating this object.
     */
    private boolean isLogEnabled() {
        return AppCore.getDefaultInstance().getPreferences().debugEnabled;
    }

    /**
     * Encrypts with the key AppCore.getEncryptionKey returns before storing, and the log line
     * never prints the value. Unlike setLoginWithEncryption, it takes no lock and touches no other
     * session field.
     */
    public void setSecretWithEncryption(String s) {
        String encryptedSecret = encryptSecret(s);

        setUserSecret(encryptedSecret);
        if (isLogEnabled()) Log.d("CoreAOC", "setSecretWithEncryption <hidden>");
    }

    /**
     * Encrypts first and then delegates to setLoginSession. Both methods lock this instance, and
     * the nested call re-enters the same lock.
     */
    public synchronized void setLoginWithEncryption(String provider, String username, String secrect, long ttl) {
        setLoginSession(provider, username, encryptSecret(secrect), ttl);
    }

    /**
     * Stores the secret exactly as given, so a caller that wants it encrypted must pass an
     * encrypted value. ttl is an absolute expiry in epoch seconds: the log prints ttl minus the
     * current time in seconds, so if now is T and ttl is T+600 it logs TTL = 600. last_login_time
     * is stamped on every call, including the clearing call made by clearSession.
     */
    public synchronized void setLoginSession(String provider, String username, String secrect, long ttl) {
        setLoginMethod(provider);
        setLoginUsername(username);

        setUserSecret(secrect);

        setUserSecretExpiry(ttl);
        putLong("last_login_time", Clock.now());
        if (isLogEnabled()) Log.d("CoreAOC", "setLoginMethod = " + provider);
        if (isLogEnabled()) Log.d("CoreAOC", "setLoginUsername = " + username);
        if (isLogEnabled()) Log.d("CoreAOC", "setUserSecret = <hidden>");
        if (isLogEnabled())
            Log.d("CoreAOC", "setUserSecretExpiry = " + ttl + ", TTL = " + (ttl - Clock.currentTimeMillis() / 1000));
    }

    /** When setLoginSession last stored a session (Clock.now()), 0 before any. */
    public long getLastLoginTime() {
        return getLong("last_login_time", 0L);
    }

    /** A signed-in user's data is stored; a guest session's (a renewed guest token stores its reply too) has no user. */
    public boolean isLoggedIn() {
        String raw = getRawUser();
        ApiLoginResponse.Data data = TextUtils.isEmpty(raw) ? null : JsonUtils.parse(raw, ApiLoginResponse.Data.class);
        return data != null && data.user != null;
    }

    /**
     * Serializes the permissions object to JSON and stores that string through setUserPermissions.
     */
    public synchronized void setPermissions(ApiLoginResponse.Permissions permissions) {
        String json = JsonUtils.toJson(permissions);
        if (isLogEnabled()) Log.d("CoreAOC", "setPermissions=" + json);
        setUserPermissions(json);
    }

    /**
     * Overload on the argument type: this version serializes the logins object and then calls the
     * String setUserLogins of UserPreferences.
     */
    public synchronized void setUserLogins(ApiLoginResponse.Logins logins) {
        String json = JsonUtils.toJson(logins);
        if (isLogEnabled()) Log.d("CoreAOC", "setUserLogins=" + json);
        setUserLogins(json);
    }

    /**
     * Does nothing when data is null. The stored secret expiry is kept by passing
     * getUserSecretExpiry back in, while the other session fields are overwritten and
     * last_login_time is refreshed.
     */
    public synchronized void setLoginData(String username, String userInfoType, String secrect, ApiLoginResponse.Data data, boolean fullProfile) {
        if(data != null) {
            setLoginSession(username, userInfoType, secrect, getUserSecretExpiry());

            // The access token is replaced only when the reply carries one; otherwise the previous
            // token stays.
            if (data.token != null) {
                setAccessTokenInfo(data.token.type, data.token.access_token, data.token.expiry_ts);
            }

            if (data.user != null) {
                try {
                    // Only the ApiLoginUser subtype is read for enable_level. Any exception here
                    // is dropped, so the remaining user fields are still stored.
                    if (data.user instanceof ApiLoginResponse.ApiLoginUser) {
                        // the enable_level is the status of point system.
                        AppCore.getDefaultInstance().setNetworkEnabled(data.user.enable_level);
                        if (isLogEnabled())
                            Log.d("CoreAOC", "setPointSystemEnabled = " + data.user.enable_level);
                    }
                } catch (Exception e) {

                }


                ApiUser user = data.user;

                // The same username goes into both the login username and the display username.
                setLoginUsername(user.username);
                setUsername(user.username);
                if (isLogEnabled()) Log.d("CoreAOC", "setLoginUsername = " + user.username);
                if (isLogEnabled()) Log.d("CoreAOC", "setUsername = " + user.username);

                // An empty id keeps the previous last-login user id.
                if (!TextUtils.isEmpty(user.id)) {
                    setLastLoginUserId(user.id);
                    if (isLogEnabled()) Log.d("CoreAOC", "setLastLoginUserId = " + user.id);
                }

                // A reply that contains a user ends any pending verification, because both the
                // verify token and its stored result are cleared.
                setVerifyToken(null);
                setVerifyTokenResult((String) null);
            }

            // Permissions, logins, the password flag and the status are refreshed only for a full
            // profile; a partial reply leaves the stored values as they were.
            if (fullProfile && data.user != null) {
                setPermissions(data.user.permissions);
                setUserLogins(data.user.logins);

                setHasPassword(data.user.has_password);
                setUserStatus(data.user.status);
                if (isLogEnabled()) Log.d("CoreAOC", "setHasPassword=" + data.user.has_password);
                if (isLogEnabled()) Log.d("CoreAOC", "setUserStatus=" + data.user.status);
            }

            // When extra is present, all four tokens are written together, and each may be null.
            // The settings JSON is replaced only when the reply has settings.
            ApiUserExtra extra = data.extra;
            if (extra != null) {
                setCommentToken(extra.comment_auth);
                setNotiToken(extra.notification_auth);
                setXmppToken(extra.chat_auth);
                setChatToken(extra.chat_auth_v2);
                if (isLogEnabled())
                    Log.d("CoreAOC", "setCommentToken = <hidden>");
                if (isLogEnabled())
                    Log.d("CoreAOC", "setNotiToken = <hidden>");
                if (isLogEnabled())
                    Log.d("CoreAOC", "setXmppToken = <hidden>");
                if (isLogEnabled())
                    Log.d("CoreAOC", "setChatToken = <hidden>");

                if (extra.settings != null) {
                    setRawUserSettings(JsonUtils.toJson(extra.settings));
                    if (isLogEnabled())
                        Log.d("CoreAOC", "setRawUserSettings = " + JsonUtils.toJson(extra.settings));
                }
            }

            // Written last, for any non-null data, so isLoggedIn reflects this reply even when it
            // has no user.
            setRawUser(JsonUtils.toJson(data));
            if (isLogEnabled()) Log.d("CoreAOC", "setRawUser = <hidden>");
        }
    }

    /**
     * expiry is an absolute time in epoch seconds held as an int, and the logged TTL is its
     * distance from now.
     */
    public synchronized void setAccessTokenInfo(String type, String token, int expiry) {
        setUserInfoType(type);
        setAccessToken(token);
        setTokenExpiryTime(expiry);
        if (isLogEnabled()) Log.d("CoreAOC", "setUserInfoType = " + type);
        if (isLogEnabled()) Log.d("CoreAOC", "setAccessToken = <hidden>");
        if (isLogEnabled())
            Log.d("CoreAOC", "setTokenExpiryTime = " + expiry + ", TTL = " + (expiry - Clock.currentTimeMillis() / 1000));
    }

    private String encryptSecret(String secret) {
        return AesCipherUtil.encrypt(secret, AppCore.getDefaultInstance().getEncryptionKey());
    }

    /**
     * Decrypts the stored secret with a key derived from the package name and the installation id. If
     * getInstallactionId regenerates the id, the derived key changes with it. Returns null when
     * the algorithm or padding is unavailable.
     */
    public String decryptUserSecret() {
        String secret = null;
        try {
            DeviceInfo appSettings = AppCore.getDefaultInstance().getSettings();
            SecretKey secretKey = AesCipherUtil.deriveKey(appSettings.packageName, getInstallactionId());
            secret = AesCipherUtil.decrypt(getUserSecret(), secretKey);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {

        }
        return secret;
    }

    /**
     * Seconds left until ttl, which is in epoch seconds. The result is negative once ttl has
     * passed: a ttl 100 seconds in the past gives -100.
     */
    private long getRemainingTtl(long ttl) {
        return ttl - Clock.currentTimeMillis() / 1000;
    }

    /**
     * Builds a multi-line debug dump with one key=value line per field, each line preceded by a
     * newline. It includes the access token, the secret and the raw user JSON in full. Because it
     * calls getInstallactionId, it may also regenerate the installation id.
     */
    public String getStateInfo() {
        String text = "";
        text += "\nSTATE_INFO";
        text += "\nuuid=" + getInstallactionId();
        text += "\nun=" + getLoginUsername();
        text += "\nwt=" + getAccessToken();
        text += "\nexp=" + getTokenExpiryTime() + "(" + getRemainingTtl(getTokenExpiryTime()) + ")";
        text += "\nt=" + getUserInfoType();
        text += "\nm=" + getLoginMethod();

        String sec = null;
        try {
            // Only the facebook and gplus info types get the secret decrypted; any other type
            // prints the stored value as it is. An exception while reading replaces the s= line
            // with an exception= line.
            if ("facebook".equals(getUserInfoType()) || "gplus".equals(getUserInfoType())) {
                sec = decryptUserSecret();
            } else {
                sec = getUserSecret();
            }
            text += "\ns=" + sec;
        } catch (Exception e) {
            text += "\nexception=" + e.toString();
        }
        text += "\ns_exp=" + getUserSecretExpiry() + "(" + getRemainingTtl(getUserSecretExpiry()) + ")";
        text += "\nct=" + getXmppToken();
        text += "\nraw=" + getRawUser();
        return text;
    }

    /**
     * Resets the session fields in one locked sequence. setLoginSession stamps last_login_time
     * with the current time even here, and hasPassword goes back to true. The comment token is set
     * to null while the other tokens become empty strings, and the coin balances are zeroed last.
     */
    public synchronized void clearSession() {
        setLoginSession("", "", "", 0);
        setAccessTokenInfo("", "", 0);
        setRawUser("");
        setRawUserSettings("");
        setCommentToken(null);
        setNotiToken("");
        setRawNotifList("");
        setXmppToken("");
        setChatToken("");
        setUserStatus(0);
        setHasPassword(true);
        setVerifyToken(null);
        setVerifyTokenResult((String) null);
        resetCoinBalance();
    }

    /**
     * The amount counted in the current balance but not yet available: current 120 and available
     * 100 give 20. The result is negative if available exceeds current.
     */
    public float getPendingReceivable() {
        float v = getCurrentBalance() - getAvailableBalance();
        if (isLogEnabled()) {
            Log.d("CoreAOC", "getPendingReceivableAmount=" + v + ", getCurrentBalance=" + getCurrentBalance() + ", getAvailableBalance=" + getAvailableBalance());
        }
        return v;
    }

    /**
     * A null response, or one without data, is ignored; a null balance inside it is ignored by
     * setCoin.
     */
    public synchronized void setCoinBalanceResponse(ApiCoinBalanceResponse response) {
        if (response != null && response.data != null) {
            setCoin(response.data.balance);
        }
    }

    public synchronized void setCoin(ApiCoin coin) {
        if (coin != null) {
            setUserCoinBalance(coin.current_balance, coin.available_balance, coin.last_transaction_id);
        }
    }

    /**
     * Writes the three values under this instance's lock, so the write does not interleave with
     * resetCoinBalance or another synchronized update.
     */
    public synchronized void setUserCoinBalance(float current_balance, float available_balance, String last_transaction_id) {
        if (isLogEnabled()) {
            Log.d("CoreAOC", "setUserCoinBalance: current=" + current_balance + " available=" + available_balance + " last_transaction=" + last_transaction_id);
        }
        setCurrentBalance(current_balance);
        setAvailableBalance(available_balance);
        setLastTransactionId(last_transaction_id);
    }

    public synchronized void resetCoinBalance() {
        setCurrentBalance(0);
        setAvailableBalance(0);
        setLastTransactionId("");
    }

    /**
     * An id recorded with an app version code of 208 or lower counts as legacy and is replaced.
     */
    private boolean isLegacyVersion() {
        return getUdidVersionCode() <= 208;
    }

    /**
     * Reads the stored id. When it is empty or legacy, a new one is generated and stored, and the
     * current app version code is stamped so that later calls keep it. For example, a stored code
     * of 208 causes one regeneration; after stamping a code such as 300, the same id is returned
     * from then on. A kept id is passed to AppStorage.storeUuid on every call.
     */
    @Override
    public String getInstallactionId() {
        String uuid = super.getInstallactionId();
        if (TextUtils.isEmpty(uuid) || isLegacyVersion()) {
            uuid = AppStorage.generateUuid();
            setInstallactionId(uuid);
            setUdidVersionCode(AppCore.getDefaultInstance().getSettings().versionCode);
        } else {
            AppStorage.storeUuid(uuid);
        }
        return uuid;
    }

    /**
     * Removes the dashes and returns characters 15 to 30, which is 16 characters; a 36-character
     * dashed id becomes 32 characters first. An id with fewer than 31 characters left after the
     * dashes are removed throws StringIndexOutOfBoundsException.
     */
    public String getUuidShort() {
        return getInstallactionId().replaceAll("-", "").substring(15, 31);
    }

    /**
     * Records the detected country together with the detection time in milliseconds.
     */
    public void setSessionStart(String countryId) {
        setLastDetectedCountry(countryId);
        setLastDetectedCountryTime(Clock.currentTimeMillis());
    }

    public void setRemoteConfig(MediaInfo info) {
        setLastLocationInfoData(JsonUtils.toJson(info));
    }

    /**
     * Returns null when nothing is stored or when the parsed info fails isComplete.
     */
    public MediaInfo getRemoteConfig() {
        String data = getLastLocationInfoData();
        if (data != null && !data.equals("")) {
            MediaInfo info = JsonUtils.fromJson(data, MediaInfo.class);
            if (info.isComplete()) {
                return info;
            }
        }
        return null;
    }

    /**
     * Per-user keys append the user id to a prefix, so each user has a separate timestamp. String
     * concatenation turns a null id into the text null inside the key.
     */
    public void setEditProfileLastShown(String userId, long milliSecond) {
        putLong("edit_profile_last_show_" + userId, milliSecond);
    }

    public long getGeneralRulesLastShown(String userId) {
        return getLong("general_rules_last_shown_" + userId, 0);
    }

    public void setGeneralRulesLastShown(String userId, long milliSecond) {
        putLong("general_rules_last_shown_" + userId, milliSecond);
    }

    public void setJoinGroupsLastShown(String userId, long milliSecond) {
        putLong("join_groups_last_shown_" + userId, milliSecond);
    }

    /**
     * Prefers the country the user selected and falls back to the detected one, which may itself
     * be null.
     */
    public String getTokenOrDefault() {
        String token = getLastSelectedCountry();
        if (token == null || TextUtils.isEmpty(token)) {
            token = getLastDetectedCountry();
        }
        return token;
    }

    /**
     * An empty or null stored id is replaced by a fixed default collection id. The default is only
     * returned here, never stored.
     */
    @Override
    public String getDefaultCollectionId() {
        String id = super.getDefaultCollectionId();
        if (TextUtils.isEmpty(id))
            return "awqMrE2Nl";
        else
            return id;
    }

    /**
     * Install referrer values live in a separate SharedPreferences file named after the package
     * plus .aoc, opened in mode 0 (private). Any exception gives null.
     */
    public String getInstallReferrerChannel(Context context) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + ".aoc", 0);
            return preferences.getString("install_referrer_channel", null);
        } catch (Exception e) {
        }
        return null;
    }

    public String getInstallReferrerUrl(Context context) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + ".aoc", 0);
            return preferences.getString("install_referrer_url", null);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Writes both values with one editor and commits synchronously. Exceptions are dropped, so a
     * failed write leaves the previous values in place.
     */
    public void setInstallReferrer(Context context, String url, String channel) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + ".aoc", 0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("install_referrer_url", url);
            editor.putString("install_referrer_channel", channel);
            editor.commit();
        } catch (Exception e) {
        }
    }

    /** A stored link to the badge rules; null, the default, means the built-in one. */
    public String getBadgeRuleLink() {
        return getString("badge_rule_link");
    }

    /** A stored link to the level rules; null, the default, means none. */
    public String getLevelRuleLink() {
        return getString("level_rule_link");
    }

    /** A stored clock for the reminders (ReminderScheduler); -1, the default, means none. */
    public long getReminderTimeOverride() {
        return getLong("reminder_time_override", -1L);
    }

    /**
     * The key joins the list type and the list id with underscores: type feed and id 7 give
     * list_last_position_feed_7. The value defaults to 0.
     */
    public int getListLastPosition(String listType, String listId) {
        return getInt("list_last_position_" + listType + "_" + listId, 0);
    }

    public long getListLastViewDbId(String listType, String listId) {
        return getLong("list_last_view_db_id_" + listType + "_" + listId, 0l);
    }

    public void setListLastViewDbId(String listType, String listId, long dbId) {
        putLong("list_last_view_db_id_" + listType + "_" + listId, dbId);
    }

    /**
     * Adds only a log line that hides the value, then stores through UserPreferences.
     */
    @Override
    public void setVerifyToken(String val) {
        if (isLogEnabled()) Log.d("CoreAOC", "setVerifyToken=<hidden>");
        super.setVerifyToken(val);
    }

    /**
     * A null result stores null, which clears the saved result. Serialization errors are dropped,
     * and the old value stays.
     */
    public void setVerifyTokenResult(ApiVerifyTokenResult result) {
        try {
            String json = null;
            if(result != null) {
                json = JsonUtils.toJson(result);
            }
            if (isLogEnabled()) Log.d("CoreAOC", "setVerifyTokenResultObject=" + json);
            setVerifyTokenResult(json);
        } catch (Exception e) {

        }
    }

    /**
     * Returns null when nothing is stored or when the stored JSON fails to parse.
     */
    public ApiVerifyTokenResult getVerifyTokenResultObject() {
        ApiVerifyTokenResult result = null;
        String json = getVerifyTokenResult();
        if (!TextUtils.isEmpty(json)) {
            if (isLogEnabled()) Log.d("CoreAOC", "getVerifyTokenResultObject=" + json);
            try {
                result = JsonUtils.fromJson(json, ApiVerifyTokenResult.class);
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * Per-user string values, each kept under its prefix plus the user id.
     */
    public String getLocalGroupsStatus(String userId) {
        return getString("local_groups_status_" + userId);
    }

    public void setLocalGroupsStatus(String userId, String val) {
        putString("local_groups_status_" + userId, val);
    }

    public String getGroupSearchHistory(String userId) {
        return getString("group_search_history_" + userId);
    }

    public void setGroupSearchHistory(String userId, String val) {
        putString("group_search_history_" + userId, val);
    }

    public String getUserSearchHistory(String userId) {
        return getString("user_search_history_" + userId);
    }

    public void setUserSearchHistory(String userId, String val) {
        putString("user_search_history_" + userId, val);
    }

    public void setPostSearchHistory(String userId, String json) {
        putString("post_search_history_" + userId, json);
    }

    public String getPostSearchHistory(String userId) {
        return getString("post_search_history_" + userId);
    }

    /**
     * Moves the expiry to 60 seconds before now, in epoch seconds cast to int, so the stored
     * expiry is already in the past.
     */
    public void expireAccessToken() {
        setTokenExpiryTime((int) (Clock.currentTimeMillis() / 1000) - 60);
    }

    @Override
    public long getCheckProfileOnce() {
        return super.getCheckProfileOnce();
    }
    
    /**
     * A stored value below 1 counts as unset. In that case a number from 1 to 100 is drawn, stored
     * and returned, so every later call returns the same number.
     */
    @Override
    public int getSamplingId() {
        int existed =  super.getSamplingId();

        if (existed < 1) {
            Random r = new Random();
            int val = r.nextInt(100) + 1; // 1-100
            setSamplingId(val);
            return val;
        } else {
            return existed;
        }
    }

    /**
     * Only 1, 2 and 3 are accepted. Anything else, including an unset 0, reads as 3 and is not
     * stored.
     */
    @Override
    public int getPeopleGenderFilter() {
        int existed = super.getPeopleGenderFilter();
        if (existed < 1 || existed > 3) {
            return 3;
        } else {
            return existed;
        }
    }

    /** Set while a login or social connect waits to finish; SettingsFragment clears it. */
    public boolean hasPendingLogin() {
        return getBoolean("pending_login", false);
    }

    public void setPendingLogin(boolean pending) {
        putBoolean("pending_login", pending);
    }

    /** The comment database version the stored data was written with; 0 until first stored. */
    public int getDbVersion() {
        return getInt("db_version", 0);
    }

    public void setDbVersion(int version) {
        putInt("db_version", version);
    }

    /** After the local data is reset, the home, user post and transaction lists reload. */
    public void onDbReset() {
        setPendingRefreshHome(true);
        setPendingRefreshUserPosts(true);
        setPendingRefreshTransactions(true);
    }

    public long getLastChatRequestTime() {
        return getLong("last_chat_request_time", 0L);
    }

    /** Time a list was last refreshed, per list name and key; 0 until stored. */
    public long getListTimestamp(String listName, String listKey) {
        return getLong("list_timestamp_" + listName + "_" + listKey, 0L);
    }

    public void setListTimestamp(String listName, String listKey, long time) {
        putLong("list_timestamp_" + listName + "_" + listKey, time);
    }

    /**
     * Stamps the list with Clock.now(), the same clock setLoginSession uses for last_login_time.
     */
    public void updateListTimestamp(String listName, String listKey) {
        setListTimestamp(listName, listKey, Clock.now());
    }

    public long getProfileTipShownAt() {
        return getLong("profile_tip_shown_at", 0L);
    }

    public void setProfileTipShownAt(long time) {
        putLong("profile_tip_shown_at", time);
    }

    public boolean isLoggedOut() {
        return getBoolean("logged_out", false);
    }

    public void setLoggedOut(boolean loggedOut) {
        putBoolean("logged_out", loggedOut);
    }

    /** Push notification switches of the settings screen (PushSettings); all on until changed. */
    public boolean isGreeterHidden() {
        return getBoolean("greeter_hidden", false);
    }

    public void setGreeterHidden(boolean v) {
        putBoolean("greeter_hidden", v);
    }

    public boolean isLevelPromotedPushEnabled() {
        return getBoolean("push_level_promoted", true);
    }

    public void setLevelPromotedPushEnabled(boolean v) {
        putBoolean("push_level_promoted", v);
    }

    public boolean isLevelDemotedPushEnabled() {
        return getBoolean("push_level_demoted", true);
    }

    public void setLevelDemotedPushEnabled(boolean v) {
        putBoolean("push_level_demoted", v);
    }

    public boolean isRewardExpiredSoonPushEnabled() {
        return getBoolean("push_reward_expired_soon", true);
    }

    public void setRewardExpiredSoonPushEnabled(boolean v) {
        putBoolean("push_reward_expired_soon", v);
    }

    public boolean isRewardCreditedPushEnabled() {
        return getBoolean("push_reward_credited", true);
    }

    public void setRewardCreditedPushEnabled(boolean v) {
        putBoolean("push_reward_credited", v);
    }

    public boolean isSystemAnnouncementPushEnabled() {
        return getBoolean("push_system_announcement", true);
    }

    public void setSystemAnnouncementPushEnabled(boolean v) {
        putBoolean("push_system_announcement", v);
    }

    public boolean isLevelExpiredPushEnabled() {
        return getBoolean("push_level_expired", true);
    }

    public void setLevelExpiredPushEnabled(boolean v) {
        putBoolean("push_level_expired", v);
    }

    public boolean isOtherCreditDebitPushEnabled() {
        return getBoolean("push_other_credit_debit", true);
    }

    public void setOtherCreditDebitPushEnabled(boolean v) {
        putBoolean("push_other_credit_debit", v);
    }

    public boolean isRewardExpiredPushEnabled() {
        return getBoolean("push_reward_expired", true);
    }

    public void setRewardExpiredPushEnabled(boolean v) {
        putBoolean("push_reward_expired", v);
    }
}
