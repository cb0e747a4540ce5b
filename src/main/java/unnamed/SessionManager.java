/*
 * Answers questions about the signed-in user and the API session, reading stored values from the
 * object that AppCore's default instance returns from getApiClient. The user is parsed lazily from
 * the stored raw JSON and cached until reset or reloadUser, and permissions are cached the same
 * way. Logins and user settings are parsed again on every call. Token checks compare the stored
 * expiry time with Clock.now() divided by 1000. logout first drops the cached state and then
 * clears the stored session.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiLoginResponse;
import com.lordelio.android.group.core.model.api.ApiSetting;

public class SessionManager {
    /**
     * Set once a parse has been tried, even if it produced no user, so a missing user is not
     * parsed again on every call until reset.
     */
    private boolean userLoaded;
    private LoginUser user;
    /**
     * Loaded lazily by hasPermission; null means the permissions have not been loaded yet.
     */
    private ApiLoginResponse.Permissions permissions;
    /**
     * Marked volatile so a value written by one thread is seen by readers on other threads; only
     * setBusy and logout change it.
     */
    private volatile boolean busy = false;

    public SessionManager() {
        reset();
    }

    /**
     * After a reset the next getUser call parses the stored user again, and the next hasPermission
     * call reloads permissions.
     */
    public void reset() {
        userLoaded = false;
        user = null;
        clearPermissions();
    }

    public void clearPermissions() {
        permissions = null;
    }

    public String toDebugString() {
        String s = "";
        s += "now=" + (Clock.now() / 1000);
        s += "\ngetUserId=" + getUserIdOrNull();
        s += "\ngetAccessToken=" + session().getAccessToken();
        s += "\ngetTokenExpiryTime=" + session().getTokenExpiryTime();
        s += "\ntokenExpired=" + isTokenExpired();
        s += "\nisTokenExpired=" + isExpired();
        s += "\nisTokenExpiringSoon=" + isTokenExpiringSoon();
        s += "\nshouldRenewToken=" + shouldRenewToken();
        s += "\nshouldGetNewToken=" + needsNewToken();
        s += "\n";
        return s;
    }

    public boolean hasValidToken() {
        // Requires a non-empty token and an expiry that has not passed; an expiry equal to the
        // current second still counts as valid.
        return !isTokenExpired() && !TextUtils.isEmpty(session().getAccessToken());
    }

    public String getAccessToken() {
        return session().getAccessToken();
    }

    public boolean isTokenExpired() {
        // For example, an expiry of 1000 with Clock.now() at 1,000,500 gives 1000 < 1000, which is
        // false, so the token is not expired.
        return session().getTokenExpiryTime() < (Clock.now() / 1000);
    }

    public String getSessionKey() {
        return session().getCommentToken();
    }

    public String getAccountId() {
        return getUser() == null ? null : getUser().getAccountId();
    }

    public String getDisplayUserId() {
        String userId = getUserIdOrNull();
        if (TextUtils.isEmpty(userId)) {
            // A null or empty user id is shown as "guest".
            return "guest";
        }
        return userId;
    }

    /**
     * Return null instead of throwing NPE.
     */
    public String getUserIdOrNull() {
        return getUser() == null ? null : getUser().getUserId();
    }

    public String getJid() {
        return getUser() == null ? null : getUser().getJid();
    }

    public String getUsernameOrNull() {
        return getUser() == null ? null : getUser().getUsername();
    }

    public boolean isProfileComplete() {
        boolean result = false;
        if (getUser() != null) {
            LoginUser user = getUser();
            try {
                // The profile counts as complete only when both age and gender are non-zero. Any
                // exception while reaching those fields, such as a null data or user, counts as
                // incomplete.
                if (user.data.user.age != 0 && user.data.user.gender != 0) {
                    result = true;
                }
            } catch (Exception e) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Parses the stored logins JSON afresh on each call; returns null when there is no user or
     * nothing is stored.
     */
    private ApiLoginResponse.Logins loadLogins() {
        ApiLoginResponse.Logins logins = null;
        if (hasUser()) {
            String storedUserLogins = session().getUserLogins();
            if (storedUserLogins != null) {
                logins = JsonUtils.parse(storedUserLogins, ApiLoginResponse.Logins.class);
            }
        }
        return logins;
    }

    public String getFacebookId() {
        ApiLoginResponse.Logins logins = loadLogins();
        return logins != null && logins.facebook != null ? logins.facebook.id : null;
    }

    public String getGplusId() {
        ApiLoginResponse.Logins logins = loadLogins();
        return logins != null && logins.gplus != null ? logins.gplus.id : null;
    }

    public String getDigitsId() {
        ApiLoginResponse.Logins logins = loadLogins();
        return logins != null && logins.digits != null ? logins.digits.id : null;
    }

    /**
     * Permissions are parsed from the stored JSON once and then cached. If nothing is stored, an
     * empty Permissions object is cached instead, so storage is not read again until
     * clearPermissions or reset. The method is synchronized so that two callers do not load and
     * assign permissions at the same time.
     */
    public synchronized boolean hasPermission(String permission) {
        if (!hasUser()) {
            return false;
        }

        if (permissions == null) {
            String storedUserPermissions = session().getUserPermissions();
            if (storedUserPermissions != null) {
                permissions = JsonUtils.parse(storedUserPermissions, ApiLoginResponse.Permissions.class);
            }
        }
        if (permissions == null) {
            // make sure permissions is not null
            permissions = new ApiLoginResponse.Permissions();
        }

        // When AppCore reports a login, or for any of the three moderation permissions, the cached
        // entry decides and a missing entry counts as false; every other case grants the
        // permission.
        if (AppCore.getDefaultInstance().isLoggedIn()
                || "can_delete_post".equals(permission)
                || "can_ban_user".equals(permission)
                || "can_hide_post".equals(permission)) {

            Boolean permissionMaybeNull = permissions.get(permission);
            return permissionMaybeNull == null ? false : permissionMaybeNull;
        }

        // when not logged in, non-moderation permissions are granted
        return true;
    }

    public boolean canModerate() {
        return hasPermission("can_delete_post")
                || hasPermission("can_ban_user")
                || hasPermission("can_hide_post");
    }

    public String getEmailId() {
        ApiLoginResponse.Logins logins = loadLogins();
        return logins != null && logins.email != null ? logins.email.id : null;
    }

    /** The chat server has authenticated the chat connection. */
    public boolean isChatAuthorized() {
        return ConnectionConfig.getInstance().isConnected();
    }

    /** Without a signed-in user there is no session to verify or bind: a login comes first. */
    public boolean isLoginRequired() {
        return !isLoggedIn();
    }

    public boolean isBindSocialPromptShown() {
        return session().getBoolean("bind_social_prompt_shown", false);
    }

    public void setBindSocialPromptShown(boolean shown) {
        session().putBoolean("bind_social_prompt_shown", shown);
    }

    /** The active network's type name, such as WIFI or MOBILE; "none" when offline. */
    public String getConnectionType() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) AppController.getInstance().context
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Also returns "none" when no ConnectivityManager is available.
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getTypeName() : "none";
    }

    /** Signed in with the group account itself (username or email), not through a social login. */
    public boolean isGroupLogin() {
        // When a user exists, any login method other than exactly facebook, gplus or digits counts
        // as a group login, a null method included.
        return hasUser() && !isSocialLoginType(session().getLoginMethod());
    }

    public boolean hasSocialLogin() {
        // Only the facebook and gplus ids count here; a digits login alone gives false.
        return hasUser() && (!TextUtils.isEmpty(getFacebookId()) || !TextUtils.isEmpty(getGplusId()));
    }

    public boolean hasFacebookLogin() {
        return hasUser() && (!TextUtils.isEmpty(getFacebookId()));
    }

    public boolean hasGplusLogin() {
        return hasUser() && (!TextUtils.isEmpty(getGplusId()));
    }

    public boolean hasDigitsLogin() {
        return hasUser() && (!TextUtils.isEmpty(getDigitsId()));
    }

    /**
     * Parses at most once until reset or reloadUser; a parse that yields no user leaves user null
     * and is not retried.
     */
    public LoginUser getUser() {
        if (!userLoaded) {
            parseUser();
            userLoaded = true;
        }
        return user;
    }

    public void reloadUser() {
        parseUser();
        userLoaded = true;
    }

    /**
     * When the stored JSON gives no user, the user field keeps whatever it already held; only
     * reset sets it to null.
     */
    private void parseUser() {
        ApiLoginResponse.Data apiUserData = JsonUtils.parse(session().getRawUser(), ApiLoginResponse.Data.class);
        if (apiUserData != null && apiUserData.user != null) {
            user = new LoginUser(apiUserData);
        }
    }

    /** True while the device has a network. */
    public boolean isNetworkAvailable() {
        return NetworkUtils.isConnected(AppController.getInstance().context);
    }

    public boolean isSpecialAccount() {
        return hasUser() && session().getUserStatus() == 10;
    }

    public boolean hasUser() {
        return getUser() != null;
    }

    /** Purchases sync only for a signed-in user, whose coins they are. */
    public boolean isPurchaseSyncEnabled() {
        return hasUser();
    }

    /** A session with no user in it. */
    public boolean isEmpty() {
        return !hasUser();
    }

    /** A signed-in user, not a guest. */
    public boolean isLoggedIn() {
        return hasUser();
    }

    public void refreshUser() {
        reloadUser();
    }

    public void logout() {
        // Drops the cached user and permissions before clearing the stored session, then clears
        // the busy flag.
        reset();
        session().clearSession();
        busy = false;
    }

    /**
     * @return true if the session is marked busy, otherwise false
     */
    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    /**
     * Gives the same result as isTokenExpired: both are true only once the current second is past
     * the expiry.
     */
    public boolean isExpired() {
        long tokenExpiryTime = session().getTokenExpiryTime();
        long currentTime = Clock.now() / 1000;
        return currentTime > tokenExpiryTime;
    }

    public boolean isTokenExpiringSoon() {
        long tokenExpiryTime = session().getTokenExpiryTime();
        long currentTime = Clock.now() / 1000;
        // True during the three hours (10,800 s) before expiry. For example, with expiry 20,000
        // and now 10,000, 20,000 > 10,000 and 20,800 > 20,000, so it is true. At now 9,000, 19,800
        // is not greater than 20,000, so it is false.
        return tokenExpiryTime > currentTime && (currentTime + 3 * 3600) > tokenExpiryTime;
    }

    public boolean isValidSession() {
        // hasValidToken already requires an unexpired token, so this has the same result as
        // hasValidToken, and isSessionActive computes the same thing.
        return hasValidToken() && !isExpired();
    }

    public boolean needsNewToken() {
        // True when no token is stored or the expiry has passed.
        return !hasValidToken() || isExpired();
    }

    public boolean shouldRenewToken() {
        // True within the three-hour window before expiry, as long as the token is still valid.
        return hasValidToken() && isTokenExpiringSoon();
    }

    public boolean isSessionActive() {
        return hasValidToken() && !isExpired();
    }

    private AocSettings session() {
        // Looked up on every call, so each read reflects whatever client AppCore's default
        // instance holds at that moment.
        return AppCore.getDefaultInstance().getApiClient();
    }

    public static boolean isSocialLoginType(String socialLoginType) {
        // An exact, case-sensitive match against three login method names; null gives false.
        return "facebook".equals(socialLoginType)
                || "gplus".equals(socialLoginType)
                || "digits".equals(socialLoginType);
    }

    public boolean isSoundPushEnabled() {
        return getSettingBoolean("enable_sound_push_noti", true);
    }

    public boolean isVibrationPushEnabled() {
        return getSettingBoolean("enable_vibration_push_noti", true);
    }

    public boolean isMessagePushEnabled() {
        return getSettingBoolean("enable_message_push_noti", true);
    }

    /** Ads are shown only when the server's settings for this user turn them on. */
    public boolean isAdEnabled() {
        // Defaults to false, whereas the push settings above default to true.
        return getSettingBoolean("enable_ad", false);
    }

    /** The coin and reward system, as the server's user data switches it (enable_level). */
    public boolean isRewardEnabled() {
        return hasUser() && session().isEnablePointSystem();
    }

    /** True once the next reward collect time stored after the last claim has come. */
    public boolean isUserEligible() {
        // Compares Clock.now() with the stored time directly, without the division by 1000 used
        // for token expiry.
        return hasUser() && Clock.now() >= session().getNextCollectRewardTime();
    }

    /**
     * With no user this returns false whatever the default, so isSoundPushEnabled is false for a
     * guest. Otherwise the first setting with a matching key decides, and only the exact text
     * "true" gives true. A missing key or an exception while parsing gives the default.
     */
    public boolean getSettingBoolean(String key, boolean defaultValue) {
        if (!hasUser()) {
            return false;
        }
        try {
            ApiSetting[] settings = JsonUtils.parse(session().getRawUserSettings(), ApiSetting[].class);
            if (settings != null) {
                for (ApiSetting setting : settings) {
                    if (TextUtils.equals(setting.key, key)) {
                        return TextUtils.equals("true", setting.value);
                    }
                }
            }
        } catch (Exception e) {
            return defaultValue;
        }
        return defaultValue;
    }
}
