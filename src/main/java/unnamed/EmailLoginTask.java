/*
 * Logs in with email credentials by posting a form to the login URL. It uses login type "email",
 * the email as auth_id, and an encrypted token as auth_secret.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class EmailLoginTask extends BaseUserLoginTask {

    private String pushToken;
    private String fullName;

    public EmailLoginTask(String email, String password, String fullName, String pushToken) {
        super("email", email, password);
        this.fullName = fullName;
        this.pushToken = pushToken;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        return HttpRequest.post(getHelper().getLoginUrl());
    }

    @Override
    protected void prepareRequest(HttpRequest request) {
        // A fresh map is used instead of createParamMap, and super.prepareRequest is not called,
        // so only these fields make up the form.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", loginType);
        params.put("auth_id", userSecret);
        params.put("auth_secret", getEncryptedToken());
        // The full name and push token are each added only when non-empty.
        if (!TextUtils.isEmpty(fullName)) {
            params.put("fullname", fullName);
        }
        if (!TextUtils.isEmpty(pushToken)) {
            params.put("device_push_token", pushToken);
        }
        request.form(params);
        logGcm(pushToken);

    }
}
