/*
 * Handles login-related bus events for one screen. Token requests are routed to the facebook or
 * gplus social login or to the web login helper, and the social tokens that arrive are stored.
 * Chat authentication errors and chat connect requests lead to a renew or a login. Login and renew
 * responses are logged, and a failure clears any gplus token. A successful login posts
 * GroupTokenReadyEvent, which clears the local store and initialises the session and push
 * callbacks. Retry state for chat errors is static and shared by every instance.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.otto.GroupTokenReadyEvent;
import com.lordelio.android.chat.service.GagChatService;
import com.lordelio.android.group.core.model.api.ApiGplusTokenVerifyResponse;
import com.lordelio.android.group.core.otto.RequestLoginGroupEvent;
import com.lordelio.android.group.core.otto.RequestSocialToken;
import com.lordelio.android.group.core.otto.SocialTokenVerifyEvent;
import com.lordelio.android.group.core.otto.response.RenewTokenResponseEvent;
import com.lordelio.android.group.core.otto.response.UserLoginResponseEvent;
import com.evmevo.android.lib.chat.otto.RequestConnectXmppEvent;
import com.evmevo.android.lib.chat.otto.XmppAuthenticateErrorEvent;
import com.evmevo.android.lib.social.otto.social.FacebookSessionOpenedEvent;
import com.evmevo.android.lib.social.otto.social.GplusTokenReadyEvent;
import com.squareup.otto.Subscribe;

public class SocialLoginController extends BaseDataHelper {
    AuthHelper socialTokenStore;
    int loginState;
    BaseActivity activity;
    GroupApiTaskController webLoginHelper;

    /**
     * lastRetryTime is set only when a delayed renew runs, and retryCount alternates between odd
     * and even, so together they pace renews across all screens.
     */
    private static long lastRetryTime = 0;
    private static long retryCount = 0;

    public SocialLoginController(BaseActivity activity) {
        this.activity = activity;
        this.loginState = 0;

        socialTokenStore = new AuthHelper(activity);
        webLoginHelper = new GroupApiTaskController(activity);
    }

    /**
     * Each screen's start pings the chat service of a user with a chat token; the service asks for a
     * connection (RequestConnectXmppEvent) when it has none.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!TextUtils.isEmpty(getAccountStore().getChatToken())) {
            ChatServiceStarter.startPing(activity, GagChatService.class);
        }
    }

    @Subscribe
    public void onFacebookSessionOpened(FacebookSessionOpenedEvent event) {
        // Stored only when isFacebookLogin holds; the expiry and new-session flag go into the
        // store with the user id.
        if (isFacebookLogin()) {
            getTracker().logRemoteDebug("fb token ready, exp=" + event.expiresAt, false);

            socialTokenStore.storeFacebookToken(event.accessToken, getSettings().getUserId(), event.expiresAt, event.newSession);
        }
    }

    @Subscribe
    public void onGplusTokenReady(GplusTokenReadyEvent event) {
        if (isGplusLogin()) {
            getTracker().logRemoteDebug("gplus token ready, exp=" + event.expiresAt, false);

            socialTokenStore.storeGplusToken(event.accessToken, getSettings().getUserId(), event.expiresAt, event.newSession);

            getTracker().addNavigationStep("gplus:get_token", false);
        }
    }

    @Subscribe
    public void onRequestSocialToken(RequestSocialToken event) {
        // Unknown providers are ignored.
        if ("facebook".equals(event.provider)) {
            activity.getSocialController().requestFacebookToken();
        } else if ("gplus".equals(event.provider)) {
            activity.getSocialController().requestGplusToken();
        }
    }

    @Subscribe
    public void onRequestLoginGroup(RequestLoginGroupEvent event) {
        // Facebook is checked before gplus; when neither applies, the web login helper logs in
        // with the stored user id.
        if (isFacebookLogin()) {
            getTracker().logRemoteDebug("trigger get facebook token", false);
            activity.getSocialController().requestFacebookToken(event.forceLogin);

        } else if (isGplusLogin()) {
            getTracker().logRemoteDebug("trigger get gplus token", false);

            activity.getSocialController().requestGplusToken(event.forceLogin);

        } else {
            getTracker().logRemoteDebug("trigger web login", false);
            webLoginHelper.issueLogin(getSettings().getUserId(), event.forceLogin);
        }
    }

    @Subscribe
    public void onXmppAuthenticateErrorEvent(XmppAuthenticateErrorEvent event) {
        if (webLoginHelper != null) {
            String token = getAccountStore().getChatToken();

            // Without a chat token the event is dropped.
            if (token == null || token.isEmpty()) {
                return;
            }

            if (getNetworkHelper().isLoggedIn() && !getNetworkHelper().isChatAuthorized()) {
                // Example: after a quiet spell of over 5 s, the first error takes retryCount from
                // 0 to 1 and schedules a forced refresh 3 s later. The next qualifying error makes
                // it 2, resets it to 0 and does nothing, and the third schedules again. Errors
                // within 5 s after a scheduled refresh has run are ignored.
                if (Clock.elapsedSince(lastRetryTime) > 5000L) { // not retry immediately
                    retryCount ++;
                    // only every other error triggers a renew
                    if (retryCount % 2 == 0) {
                        retryCount = 0;
                    } else {
                        // A Handler built here binds to the calling thread's looper, so this path
                        // needs a thread that has one, such as the main thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lastRetryTime = Clock.now();
                                webLoginHelper.refreshSessionForced(true);

                                getTracker().logRemoteDebug("onXmppAuthenticateErrorEvent() chat not authorized, do web renew()", false);
                            }
                        }, 3 * 1000);
                    }
                }

            } else {
                // When not logged in, or when chat is already authorized, the helper's token login
                // is triggered at once with no throttle.
                webLoginHelper.login(null);    // trigger token login

                getTracker().logRemoteDebug("onXmppAuthenticateErrorEvent() chat not authorized, get new web token login()", false);
            }
        }
    }

    @Subscribe
    public void onRequestConnectXmpp(RequestConnectXmppEvent event) {
        String token = getAccountStore().getChatToken();

        if (token == null || token.isEmpty()) {
            return;
        }

        // A chat login is started only when logged in and chat is not yet authorized; otherwise a
        // web login runs first.
        if (getNetworkHelper().isLoggedIn() && !getNetworkHelper().isChatAuthorized()) {
            getTracker().logRemoteDebug("onRequestConnectXmpp() trigger chat login", false);
            // The chat token goes to the chat service encrypted with the app key rather than as
            // plain text.
            ChatServiceStarter.startLogin(activity, GagChatService.class, AesCipherUtil.encrypt(token, AppContext.getInstance().getKey()));
        } else {
            webLoginHelper.login(null);

            getTracker().logRemoteDebug("onRequestConnectXmpp() trigger web login before chat authentication", false);
        }
    }

    @Subscribe
    public void onGroupTokenReady(GroupTokenReadyEvent event) {
        // The local store is cleared before the session and push callbacks are set up.
        getLocalStore().clear();

        AppController.getInstance().initSession(activity.getApplicationContext());

        AppController.getInstance().initPushCallbacks(activity.getApplicationContext());
    }

    @Subscribe
    public void onSocialTokenVerifyEvent(SocialTokenVerifyEvent event) {
        try {
            // Only gplus verify responses are logged; any failure while building the line is
            // swallowed.
            if (event.response instanceof ApiGplusTokenVerifyResponse) {
                ApiGplusTokenVerifyResponse r = (ApiGplusTokenVerifyResponse) event.response;

                String s =  "tokeninfo" +
                        " t=" + event.provider +
                        " audience=" + r.audience +
                        ", user_id=" + r.user_id +
                        ", scope=" + r.scope +
                        ", expires_in=" + r.expires_in +
                        ", error=" + r.error +
                        ", error_description=" + r.error_description;

                getTracker().logDebug(s);
            }

        } catch (Exception e) {}
    }

    /**
     * Acts only for the gplus login method when a decrypted secret and an activity exist; the
     * token is cleared in the social controller, then sent through the web login helper, and any
     * exception is swallowed.
     */
    private void clearGplusToken() {
        try {
            if ("gplus".equals(getAccountStore().getLoginMethod())) {
                String gToken = getAccountStore().decryptUserSecret();

                if (activity != null && gToken != null) {
                    activity.getSocialController().clearGplusToken(gToken);

                    getTracker().addNavigationStep("gplus:clear_token", false);
                    getTracker().logDebug("GToken cleared");

                    webLoginHelper.sendToken(gToken);
                }
            }
        } catch (Exception e) {

        }
    }

    @Subscribe
    public void onRenewTokenResponseEvent(RenewTokenResponseEvent event) {
        // Builds a short tag: R for renew, then S or F, then the user info type and login method,
        // e.g. RS:type=2, m=gplus when the type is 2.
        String msg = "R" + (event.response.success ? "S" : "F") + ":" + "type=" + getAccountStore().getUserInfoType() + ", m=" + getAccountStore().getLoginMethod();

        if (event.response.success) {
            getTracker().logLoginEvent(msg);

        } else {
            getTracker().logLoginFail(msg);

            // A failed renew clears any gplus token, as a failed login does.
            clearGplusToken();
        }

        if (event.response instanceof ToggleEvent && ((ToggleEvent)event.response).enabled) {
        }
    }

    @Subscribe
    public void onUserLoginResponse(UserLoginResponseEvent event) {
        // Same tag as for renew responses, but starting with L for login.
        String msg = "L" + (event.response.success ? "S" : "F") + ":" + "type=" + getAccountStore().getUserInfoType() + ", m=" + getAccountStore().getLoginMethod();

        if (event.response.success) {
            getTracker().logLoginEvent(msg);

            getTracker().logUserLogin();

        } else {
            getTracker().logLoginFail(msg);

            // purge
            clearGplusToken();
        }

        // Posted after logging; onGroupTokenReady above handles this event.
        if (event.response.success) {
            EventBus2.post(new GroupTokenReadyEvent());
        }
    }

}
