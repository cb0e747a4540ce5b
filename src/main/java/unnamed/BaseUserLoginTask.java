/*
 * Logs a user in with a given login type, secret and token, and first waits for a valid user
 * secret in the session. For facebook or gplus logins it also asks for a fresh social token when
 * no secret shows up. isUserSecretReady drives waitForUserSecret, which polls the session every
 * half second until maxWaitTime is reached, and totalWaitTime adds up the time spent across waits
 * for tracking. On a successful response, processResponse stores the login data in the session,
 * reloads the user config, resets the token error count and saves a profile built from the
 * returned user. Subclasses build the actual request.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lordelio.android.group.core.model.api.ApiLoginResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUserExtra;
import com.lordelio.android.group.core.model.api.ApiUserProfileResponse;
import com.lordelio.android.group.core.otto.RequestSocialToken;

import java.security.Key;


public abstract class BaseUserLoginTask extends ApiTask {
    protected String loginType;
    protected String userSecret;
    protected String token;
    /**
     * Milliseconds spent polling, summed over every call to waitForUserSecret on this instance; it
     * is reported with the SECRET_OR_TOKEN_AVAILABLE event.
     */
    private long totalWaitTime = 0l;
    /**
     * Starts at 3000 ms, which allows six 500 ms checks. isUserSecretReady raises it to 10000 ms,
     * which allows twenty checks, and it stays raised for any later wait on this instance.
     */
    private long maxWaitTime = 3000l;

    public BaseUserLoginTask(String loginType, String userSecret, String token) {
        this.loginType = loginType;
        this.userSecret = userSecret;
        this.token = token;
        // Login runs before any token exists, so only the secret is required here.
        this.webTokenRequired = false;
        this.tokenRequired = false;
        this.secretRequired = true;
    }

    /**
     * tokenExpiry is in seconds, so the clock is divided by 1000 before comparing. An expiry of 0
     * means the secret never expires. For example, with an expiry of 1000 and a clock of 999500
     * ms, ttl is 1 and the secret is valid; at 1000000 ms ttl is 0 and it is not.
     */
    private boolean isValidSecret(String secret, long tokenExpiry) {
        long currentTime = Clock.currentTimeMillis() / 1000;
        long ttl = tokenExpiry - currentTime;
        if (this.getDebugFlags().debugEnabled) {
            Log.d("BaseUserLoginTask", "isValidUserSecretOrToken() expiryTime=" + tokenExpiry + ", TTL=" + ttl);
        }
        return !TextUtils.isEmpty(secret) && (tokenExpiry == 0 || ttl > 0);
    }

    /**
     * Only the social login types can fetch a new secret by re-requesting a token, so only they
     * poll and retry.
     */
    private boolean handleUnauthorized() {
        return "facebook".equals(this.loginType)
                || "gplus".equals(this.loginType);
    }

    @Override
    protected boolean isUserSecretReady() {
        // The first wait polls only for social logins; other types get a single check. A missing
        // secret after the first wait triggers a RequestSocialToken event and then a longer second
        // wait.
        boolean ready = this.waitForUserSecret();
        if (!ready && this.handleUnauthorized()) {
            if (this.getDebugFlags().debugEnabled) {
                Log.d("BaseUserLoginTask", "waitForUserSecret() RequestSocialToken");
            }

            EventBus2.post(new RequestSocialToken(this.loginType));

            this.maxWaitTime = 10000l;
            ready = this.waitForUserSecret();
        }
        return ready;
    }

    protected boolean waitForUserSecret() {
        boolean hasSecret = false;
        long WAIT_INTERVAL = 500l;
        long elapsed = 0l;

        // The session secret is checked in its encrypted form, so a null or empty encrypt result
        // counts as no secret.
        hasSecret = isValidSecret(encrypt(this.getSession().getUserSecret(), getSecretKey()), this.getSession().getUserSecretExpiry());
        if (!hasSecret && handleUnauthorized()) {
            // Poll until the social login delivers a valid secret or the wait limit is reached
            while (!hasSecret && elapsed < this.maxWaitTime) {
                try {
                    // An interrupt only ends this sleep early. elapsed still grows by the full
                    // interval, so the loop never makes more than maxWaitTime / 500 checks.
                    Thread.sleep(WAIT_INTERVAL);
                } catch (InterruptedException e) {
                    if (this.getDebugFlags().debugEnabled) {
                        Log.d("BaseUserLoginTask", "e=" + e.toString());
                    }
                }
                elapsed += WAIT_INTERVAL;
                hasSecret = isValidSecret(encrypt(this.getSession().getUserSecret(), getSecretKey()), this.getSession().getUserSecretExpiry());

                if (this.getDebugFlags().debugEnabled) {
                    Log.d("BaseUserLoginTask", "waitForUserSecret() elapsed=" + elapsed + ", hasValidUserSecret=" + hasSecret + ", task=" + this.getClass().getName() + ", service=" + this.getName());
                }
            }
            // The tracker events are logged only for social logins, because this whole block is
            // skipped for other types.
            this.totalWaitTime += elapsed;

            if (hasSecret) {
                this.getTracker().logWithDuration("API_EVENT", "SECRET_OR_TOKEN_AVAILABLE", this.totalWaitTime);
            } else {
                this.getTracker().logCount("API_EVENT.SECRET_OR_TOKEN_UNAVAILABLE", 1);
            }
        }
        return hasSecret;
    }

    protected String getToken() {
        return this.token;
    }

    protected String getEncryptedToken() {
        return this.encrypt(this.token, this.getSecretKey());
    }

    protected String encryptWithSecret(String str) {
        return this.encrypt(str, this.getSecretKey());
    }

    /**
     * Returns null when the algorithm or padding is unavailable (AesCipherUtil.encrypt catches
     * those failures itself), so callers must accept null.
     */
    protected String encrypt(String str, Key key) {
        String value = AesCipherUtil.encrypt(str, key);
        return value;
    }

    @Override
    protected ApiResponse parseResponse(String json) {
        return JsonUtils.fromJson(json, ApiLoginResponse.class);
    }

    /**
     * Social tokens are encrypted before they go into the log key, while other token types are
     * written as given. If building the key throws, the raw token is used with an "error|" prefix,
     * so the key is never null.
     */
    protected String buildLoginKey(String type) {
        String logKey = null;
        try {
            if ("facebook".equals(type) || "gplus".equals(type)) {
                logKey = type + "|" + this.getEncryptedToken();
            } else {
                logKey = type + "|" + this.getToken();
            }
        } catch (Exception e) {
            logKey = "error|" + type + "|" + this.getToken();
        }
        return logKey;
    }

    @Override
    protected void processResponse(Context context, ApiResponse baseResponse) {
        ApiLoginResponse resp = (ApiLoginResponse) baseResponse;

        if (resp.isSuccess()) {
            ApiLoginResponse.ApiLoginUser user = resp.data.user;
            ApiUserExtra extra = resp.data.extra;

            // The key uses the token type returned by the server, not the loginType the task was
            // created with.
            String logKey = this.buildLoginKey(resp.data.token.type);

            String msg = "token updated: type=" + resp.data.token.type + ", expiry=" + resp.data.token.expiry_ts + ", u=" + user.username + " s=" + logKey;
            if (extra != null) {
                msg += ", ct_old=" + this.getSession().getXmppToken();
                msg += ", ct_new=" + extra.chat_auth;
            }

            // The token is encrypted with the app key before it is stored, matching how
            // waitForUserSecret reads secrets back.
            this.getSession().setLoginData(loginType, userSecret, encryptWithSecret(token), resp.data, true);
            this.getConfig().reloadUser();
            this.getSession().setTokenErrorCount(0);
            this.logAuth(msg, false);
            this.logClockOffset(resp.data.token.expiry_ts - 21600L);

            // Update user account
            ApiUserProfileResponse.UserProfileInfo userInfo = new ApiUserProfileResponse.UserProfileInfo();
            userInfo.id = user.id;
            // account_id arrives as text. A non-numeric value throws NumberFormatException here,
            // after the session has already been updated but before the profile is saved.
            userInfo.account_id = Long.parseLong(user.account_id);
            userInfo.user_level = user.user_level;
            userInfo.avatar = user.avatar;
            userInfo.badges = user.badges;
            userInfo.username = user.username;
            userInfo.user_level = user.user_level;
            userInfo.date_of_birth = user.date_of_birth;
            userInfo.country = user.country;
            userInfo.gender = user.gender;
            userInfo.age = user.age;

            this.getDataManager().getPostManager().saveUserProfile(userInfo, false);

        } else {
            this.getTracker().logEvent("LoginFail:" + loginType);
        }
    }

    @Override
    public boolean shouldSendRequestToken() {
        return false;
    }

    /**
     * The same key from the AppCore default instance encrypts both the session secret check and
     * the stored token, so the two stay comparable.
     */
    private Key getSecretKey() {
        return AppCore.getDefaultInstance().getEncryptionKey();
    }
}
