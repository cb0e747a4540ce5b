/*
 * Runs the link, unlink and social login flows for Facebook, Google+ and Digits on behalf of one
 * BaseActivity. connect() starts a flow, with Dexter permission checks for Google+ and Digits. A
 * bind opens the provider flow or posts a Digits request, and an unbind shows a confirm dialog.
 * Provider tokens and server replies come back as bus events, leading to connectAccount, a social
 * login or a disconnect. Server replies are handed to BindLoginResponseTask or
 * UserLoginResponseTask on the main thread. Events arrive only between onStart and onStop.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.digits.sdk.android.Digits;
import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.component.auth.AuthActivity;
import com.lordelio.android.chat.component.auth.SocialConnectActivity;
import com.lordelio.android.chat.component.auth.WelcomeActivity;
import com.lordelio.android.chat.otto.auth.RequestDigitsConnectEvent;
import com.lordelio.android.chat.otto.settings.ShowLoadingEvent;
import com.lordelio.android.chat.otto.settings.SyncSettingsProfileEvent;
import com.lordelio.android.chat.otto.user.AccountLoginUnbindEvent;
import com.lordelio.android.group.core.otto.UserDigitsLoginNotFoundEvent;
import com.lordelio.android.group.core.otto.response.AccountBindLoginResponseEvent;
import com.lordelio.android.group.core.otto.response.UserLoginResponseEvent;
import com.lordelio.android.library.rlogger.R;
import com.evmevo.android.lib.social.otto.social.FacebookSessionOpenedEvent;
import com.evmevo.android.lib.social.otto.social.GplusConnectCancelledEvent;
import com.evmevo.android.lib.social.otto.social.GplusTokenReadyEvent;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.DialogOnDeniedPermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.squareup.otto.Subscribe;
import com.karumi.dexter.Dexter;

public class SocialConnectController extends BaseDataHelper {

    /**
     * Set when connect() starts a Facebook flow, so a later session-opened event is handled even
     * outside SocialConnectActivity, AuthActivity and WelcomeActivity; resetPending clears it.
     */
    private boolean facebookRequested = false;
    /**
     * Same role for Google+ token events; it is set before the permission check, so it stays true
     * even when Dexter already has a request running.
     */
    private boolean gplusRequested = false;
    /**
     * Package-visible so the response tasks can show toasts on it, finish it and test its type.
     */
    BaseActivity activity;
    private GroupApiTaskController loginHelper;
    private AuthHelper connector;

    public SocialConnectController(BaseActivity activity) {
        this.activity = activity;
        loginHelper = new GroupApiTaskController(this.activity);
        connector = new AuthHelper(activity);
    }

    public AuthHelper getConnector() {
        return connector;
    }

    /**
     * The method must be "facebook", "gplus" or "digits"; any other value does nothing. For
     * Google+ and Digits, the connect step runs only from a permission callback, and nothing
     * follows when Dexter.isRequestOngoing() returns true.
     */
    public void connect(String method, boolean doBind) {
        if ("facebook".equals(method)) {
            facebookRequested = true;
            connectFacebook(doBind);
        } else if ("gplus".equals(method)) {
            gplusRequested = true;
            if (!Dexter.isRequestOngoing()) {
                // CompositePermissionListener forwards each result to all three listeners: the
                // dialog and snackbar respond to a denial, and FacebookPermissionCallback runs
                // connectGplus on a grant.
                DialogOnDeniedPermissionListener dialog = DialogOnDeniedPermissionListener.Builder.withContext(activity)
                        .withTitle(2131297208)
                        .withMessage(2131296432)
                        .build();
                SnackbarOnDeniedPermissionListener neverAskAgainSnackbar = PermissionSnackbars.buildPermissionSnackbar((ViewGroup) activity.findViewById(android.R.id.content),
                        R.string.permission_get_account_never_asked);
                CompositePermissionListener permissionRequest = new CompositePermissionListener(dialog, neverAskAgainSnackbar, new FacebookPermissionCallback(this, doBind));
                Dexter.checkPermission(permissionRequest, "android.permission.GET_ACCOUNTS");
            }
        } else if ("digits".equals(method)) {
            if (!Dexter.isRequestOngoing()) {
                Dexter.checkPermissions(new DigitsPermissionCallback(this, doBind), "android.permission.READ_PHONE_STATE", "android.permission.RECEIVE_SMS");
            }
        }
    }

    private void connectFacebook(boolean doBind) {
        // A bind opens the provider flow through the activity's social controller; an unbind asks
        // the user to confirm and passes whether this is the last linked login.
        if (doBind) {
            activity.getSocialController().connect("social_connect", true, false);
        } else {
            activity.getDialogHelper().showAccountLoginUnbindConfirmDialog("facebook", isNoOtherMethod("facebook"), "social_connect");
        }
    }

    void connectGplus(boolean doBind) {
        if (doBind) {
            activity.getSocialController().connectGplus("social_connect");
        } else {
            activity.getDialogHelper().showAccountLoginUnbindConfirmDialog("gplus", isNoOtherMethod("gplus"), "social_connect");
        }
    }

    final void connectDigits(boolean doBind) {
        if (doBind) {
            EventBus2.post(new RequestDigitsConnectEvent());
        } else {
            activity.getDialogHelper().showAccountLoginUnbindConfirmDialog("digits", isNoOtherMethod("digits"), "social_connect");
        }
    }

    /**
     * Tells whether unlinking target would leave no login method. It counts the linked Digits,
     * Google+ and Facebook logins and subtracts one for a known target. With only Facebook linked,
     * target "facebook" gives 1 - 1 = 0, so the result is true; with Facebook and Digits linked it
     * gives 1, so false. A null target returns false.
     */
    private boolean isNoOtherMethod(String target) {
        boolean isNoOtherMethod = false;

        if (target != null) {
            SessionManager sessionManager = getNetworkHelper();
            int loginSources = 0;
            if (sessionManager.hasDigitsLogin()) {
                loginSources = loginSources + 1;
            }
            if (sessionManager.hasGplusLogin()) {
                loginSources = loginSources + 1;
            }
            if (sessionManager.hasFacebookLogin()) {
                loginSources = loginSources + 1;
            }
            if ("facebook".equals(target) || "gplus".equals(target) || "digits".equals(target)) {
                loginSources = loginSources - 1;
            }
            isNoOtherMethod = loginSources <= 0;
        }

        return isNoOtherMethod;
    }

    /**
     * Gives the wording for the success toast; null and unknown methods give an empty string,
     * which BindLoginResponseTask leaves out of the message.
     */
    String getMethodLabel(String method) {
        String name = "";
        if (method == null) {
            return name;
        } else if ("facebook".equals(method)) {
            name = "Facebook account";
        } else if ("gplus".equals(method)) {
            name = "Google+ account";
        } else if ("digits".equals(method)) {
            name = "phone number";
        }

        return name;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers under the "social_connect" key, the same string passed to connectAccount,
        // disconnectAccount and the confirm dialogs, and also without a key; onStop undoes both.
        EventBus2.register("social_connect", this);
        EventBus2.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister("social_connect", this);
        EventBus2.unregister(this);
    }

    @Subscribe
    public void onAccountLoginUnbindEvent(AccountLoginUnbindEvent event) {
        // Without clearLocalData, the unbind only triggers a settings profile sync; with it, only
        // social login types are disconnected on the server, and any other type is ignored.
        if (!event.clearLocalData) {
            EventBus2.post(new SyncSettingsProfileEvent());
        } else if (SessionManager.isSocialLoginType(event.loginType)) {
            // Unlink social login at server side
            EventBus2.post(new ShowLoadingEvent(true, "onAccountLoginUnbindEvent(), event.method=" + event.loginType));
            loginHelper.disconnectAccount(event.loginType, event.removeFromServer, "social_connect");
        }
    }

    @Subscribe
    public void onAccountBindLoginResponseEvent(AccountBindLoginResponseEvent event) {
        // For Digits, the active Digits session is cleared after a failed bind and after any
        // unbind, and kept after a successful bind.
        if ("digits".equals(event.method)) {
            if (event.doBind) {
                if (!event.success) {
                    Digits.getSessionManager().clearActiveSession();
                }
            } else {
                Digits.getSessionManager().clearActiveSession();
            }
        }

        EventBus2.post(new ShowLoadingEvent(false, "onAccountBindLoginResponseEvent() event.doBind=" + event.doBind + ", event.method=" + event.method));

        // Reported with login false and link equal to doBind, so a successful bind also logs a
        // user verification.
        reportLoginResult(event.method, event.success, false, event.doBind);
        // The follow-up UI work is posted to the main looper and runs after this handler returns.
        new Handler(Looper.getMainLooper()).post(new BindLoginResponseTask(this, event));
    }

    @Subscribe
    public void onUserLoginResponse(UserLoginResponseEvent event) {
        new Handler(Looper.getMainLooper()).post(new UserLoginResponseTask(this, event));
    }

    @Subscribe
    public void onUserDigitsLoginNotFound(UserDigitsLoginNotFoundEvent event) {
        DigitsEventController.onLoginNotFound();
    }

    @Subscribe
    public void onFacebookSessionOpenedEvent(FacebookSessionOpenedEvent event) {
        // Acts only on auth-type screens or after connect("facebook", ...); on other screens the
        // token is ignored.
        boolean isScreenOpened = isSocialConnectScreen() || facebookRequested;

        if (isScreenOpened) {
            if (getLocalStore().isLoggedIn()) {
                // Just bind facebook to existing account
                if (getNetworkHelper().hasFacebookLogin()) {
                    // An already-linked Facebook login returns here, before the loading indicator
                    // is posted.
                    return;
                }
                loginHelper.connectAccount("facebook", null, event.accessToken, "social_connect");
            } else {
                // Login to remote server
                getConnector().loginFacebook(event.accessToken, getAccountStore().getInstallactionId(), event.expiresAt);
            }

            // The matching ShowLoadingEvent(false) comes from onAccountBindLoginResponseEvent for
            // binds and from UserLoginResponseTask for logins.
            EventBus2.post(new ShowLoadingEvent(true, "onFacebookSessionOpenedEvent()"));
        }
    }

    @Subscribe
    public void onGplusTokenReadyEvent(GplusTokenReadyEvent event) {
        boolean isScreenOpened = isSocialConnectScreen() || gplusRequested;

        if (isScreenOpened) {
            if (getLocalStore().isLoggedIn()) {
                // Just bind gplus to existing account
                if (getNetworkHelper().hasGplusLogin()) {
                    return;
                }
                loginHelper.connectAccount("gplus", null, event.accessToken, "social_connect");
            } else {
                // Login to remote server
                getConnector().loginGplus(event.accessToken, getAccountStore().getInstallactionId(), event.expiresAt);
            }

            EventBus2.post(new ShowLoadingEvent(true, "onGplusTokenReadyEvent()"));
        }

    }

    @Subscribe
    public void onGplusConnectCancelledEvent(GplusConnectCancelledEvent event) {
        // A cancelled Google+ flow only clears the account store's pending-login mark; the request
        // flags stay as they are.
        getAccountStore().setPendingLogin(false);
    }

    /**
     * Clears both request flags; the response tasks call it after the responses they handle.
     */
    final void resetPending() {
        facebookRequested = false;
        gplusRequested = false;
    }

    private boolean isSocialConnectScreen() {
        return activity != null && (activity instanceof SocialConnectActivity || activity instanceof AuthActivity || activity instanceof WelcomeActivity);
    }

    /**
     * True on an auth-type screen or while a Facebook or Google+ request is open;
     * UserLoginResponseTask uses it to decide on the pending mark, the toast and whether to
     * finish.
     */
    final boolean isConnectPending() {
        return isSocialConnectScreen() || facebookRequested || gplusRequested;
    }

    /**
     * Tracks a success event per method, or logs a failure with a detail such as "login=false,
     * link=true" for a failed bind; unknown methods are neither tracked nor logged.
     */
    final void reportLoginResult(String method, boolean success, boolean login, boolean link) {
        String result;
        if (TextUtils.equals(method, "facebook")) {
            if (success) {
                getTracker().trackEvent("Welcome", "LoginFacebookSuccess");
            } else {
                result = "login=" + login + ", link=" + link;
                getTracker().getLogger().log("USER_SOCIAL_LOGIN_ERROR_FB", "USER_EXPERIENCE", result);
            }
        } else if (TextUtils.equals(method, "gplus")) {
            if (success) {
                getTracker().trackEvent("Welcome", "LoginGooglePlusSuccess");
            } else {
                result = "login=" + login + ", link=" + link;
                getTracker().getLogger().log("USER_SOCIAL_LOGIN_ERROR_GPLUS", "USER_EXPERIENCE", result);
            }
        } else if (TextUtils.equals(method, "digits")) {
            if (success) {
                getTracker().trackEvent("Welcome", "LoginDigitsSuccess");
            } else {
                result = "login=" + login + ", link=" + link;
                getTracker().getLogger().log("USER_SOCIAL_LOGIN_ERROR_DG", "USER_EXPERIENCE", result);
            }
        }

        // Only a successful link outside a login counts as verification: the bind response passes
        // login false and link doBind, while UserLoginResponseTask passes login true.
        if (success && !login && link) {
            getTracker().logUserVerify(method);
        }
    }
}
