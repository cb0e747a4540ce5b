/*
 * createRequest opens a POST to the login url, and prepareRequest then fills its form with the
 * method, id, encrypted secret, optional flags and tokens before logging the push token.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

/**
 * Logs in with the given method (email, facebook, gplus, digits...). The credentials go to the
 * base task, which encrypts the secret and stores the reply's session.
 */
public class LoginTask extends BaseUserLoginTask {

    private String pushToken;
    private String chatToken;
    private boolean isNewAccount;

    public LoginTask(String loginMethod, String authId, String authSecret, String pushToken, String chatToken, boolean isNewAccount) {
        super(loginMethod, authId, authSecret);
        this.pushToken = pushToken;
        this.chatToken = chatToken;
        this.isNewAccount = isNewAccount;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        return HttpRequest.post(getHelper().getLoginUrl());
    }

    @Override
    protected void prepareRequest(HttpRequest request) {
        // A TreeMap keeps the form fields sorted by key, whatever order they are put in.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", loginType);
        params.put("auth_id", userSecret);
        params.put("auth_secret", getEncryptedToken());
        // force is sent as 1 only for a new account; otherwise the field is absent, not 0.
        if (isNewAccount) {
            params.put("force", "1");
        }
        // Null or empty tokens are left out entirely rather than sent blank.
        if (!TextUtils.isEmpty(pushToken)) {
            params.put("device_push_token", pushToken);
        }
        if (!TextUtils.isEmpty(chatToken)) {
            params.put("chat_auth_v2", chatToken);
        }
        request.form(params);
        logGcm(pushToken);
    }
}
