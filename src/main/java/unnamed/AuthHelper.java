package unnamed;

import android.content.Intent;

import com.lordelio.android.chat.base.BaseActivity;

/**
 * Sends the account's sign-in and sign-up commands to the token service: email login and
 * registration, and the REST login with a Facebook or Google+ access token once the SDK has one.
 */
public class AuthHelper extends GroupApiTaskController {

    public AuthHelper(BaseActivity activity) {
        super(activity);
    }

    public void login(String email, String password, String pushToken) {
        sendLogin("email", email, password, pushToken, false);
    }

    public void register(String email, String password, String fullName, String pushToken) {
        AppCore.getDefaultInstance().getApiClient().setLoginWithEncryption("email", email, password, 0);
        registerAccount(email, password, fullName, pushToken);
    }

    public void loginFacebook(String accessToken, String pushToken, long expiresAt) {
        sendLogin("facebook", null, accessToken, pushToken, true);
    }

    public void loginGplus(String accessToken, String pushToken, long expiresAt) {
        sendLogin("gplus", null, accessToken, pushToken, true);
    }

    public void loginDigits(String phone, String authToken, String pushToken) {
        sendLogin("digits", phone, authToken, pushToken, true);
    }

    /**
     * A Facebook token that arrived for the signed-in social user renews the REST login with it.
     */
    public void storeFacebookToken(String accessToken, String pushToken, long expiresAt, boolean newSession) {
        sendLogin("facebook", null, accessToken, pushToken, newSession);
    }

    public void storeGplusToken(String accessToken, String pushToken, long expiresAt, boolean newSession) {
        sendLogin("gplus", null, accessToken, pushToken, newSession);
    }

    /** The login is stored (its secret encrypted) first: the login task waits for the stored secret. */
    private void sendLogin(String method, String authId, String authData, String pushToken, boolean force) {
        AppCore.getDefaultInstance().getApiClient().setLoginWithEncryption(method, authId, authData, 0);
        Intent intent = createTokenIntent(101);
        intent.putExtra("login_method", method);
        intent.putExtra("auth_id", authId);
        intent.putExtra("auth_data", authData);
        intent.putExtra("push_token", pushToken);
        intent.putExtra("force", force);
        startTask(intent);
    }
}
