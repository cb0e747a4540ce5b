/*
 * Shows a connect prompt whose title, description, logo and visible buttons depend on the
 * "referrer_type" intent extra, and decides statically which action types need a social-or-Digits
 * connect and which need a Digits-only connect. onCreate builds a per-instance event scope, fills
 * the display fields through initDisplay and binds them to the layout, and the click listeners
 * call back into facebookLogin, gplusLogin and the Digits flow. Bus subscriptions live between
 * onStart and onStop. For the "link-login-digits" referrer, onResume posts one Digits connect
 * request on the scope, and later checks finish the screen once the Digits controller is idle. The
 * static type lists are cached and rebuilt only when the session's phone-verification requirement
 * changes.
 */
package com.lordelio.android.chat.component.auth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.otto.auth.AuthOrBindLoginActionProcessedEvent;
import com.lordelio.android.chat.otto.auth.RequestDigitsConnectEvent;
import com.lordelio.android.chat.otto.auth.ShowAuthMethodsStateEvent;
import com.lordelio.android.chat.otto.settings.ShowLoadingEvent;
import com.lordelio.android.group.core.otto.response.UserLoginResponseEvent;

import java.util.ArrayList;

import unnamed.AppController;
import unnamed.AuthHelper;
import unnamed.AuthMethodsStateRunnable;
import unnamed.BackClickListener;
import unnamed.CloseClickListener;
import unnamed.Clock;
import unnamed.DigitsClickListener;
import unnamed.DigitsEventController;
import unnamed.EventBus2;
import unnamed.FacebookClickListener;
import unnamed.GplusClickListener;
import unnamed.LoadingStateRunnable;
import unnamed.LoginClickListener;
import unnamed.AppContext;
import unnamed.PendingActionHandler;
import unnamed.SocialConnectController;
import com.squareup.otto.Subscribe;
import unnamed.WelcomeButtonsBinder;

public class SocialConnectActivity extends BaseActivity {

    private static final String TAG = SocialConnectActivity.class.getSimpleName();
    private static final boolean DEBUG = false;

    private SocialConnectController mSocialConnectController;
    private DigitsEventController mDigitsEventController;

    WelcomeButtonsBinder mWelcomeHelper;
    private String mScreeName;

    /**
     * Filled by initDisplay and written into the title and description views in onCreate; an empty
     * string clears the description text.
     */
    private String mTitle, mDesc1, mDesc2;
    private String mReferrerType;
    /**
     * "social-connect-" plus Clock.now(), so each instance gets its own scope;
     * DigitsEventController listens on it and checkAutoConnect posts to it.
     */
    private String mScope;

    /**
     * These defaults are always overwritten by initDisplay before onCreate reads them.
     */
    private boolean mShowLoginBtn = false;
    private boolean mShowSocialBtns = true;
    private boolean mShowDigitsBtn = true;

    /**
     * onCreate applies this to the logo view only when it is positive.
     */
    private int mLogoResId = 0;

    /**
     * The session value seen at the last sync; it decides which of the two lists gets the user
     * vote, chat and coin types.
     */
    private static boolean sRequirePhoneVerification = false;
    /**
     * Null means not built yet; it is built lazily, and syncPhoneVerificationRequirement resets it
     * to null.
     */
    private static ArrayList<String> sSocialOrDigitsConnectTypes;

    private static ArrayList<String> sDigitsConnectTypes;
    private static ArrayList<String> sAutoConnectTypes;

    private AuthHelper mAuthHelper;
    /**
     * Makes sure the auto-connect request is posted only once per instance, however many times
     * onResume runs.
     */
    private boolean mStartedAutoConnect = false;
    /**
     * Set by any processed-login event, so checkAutoConnect may finish even while the controller
     * still reports that it is awaiting a response.
     */
    private boolean mHasReceivedAutoConnectResponse = false;

    /**
     * Syncs first so that a changed requirement drops the stale list before it is rebuilt and
     * read. A null or unknown type returns false. Example: "user-coin" returns true here when
     * phone verification is off; when it is on, it returns false here and true from
     * requireDigitsConnect.
     */
    public static boolean requireSocialOrDigitsConnect(String type) {
        syncPhoneVerificationRequirement();

        if (sSocialOrDigitsConnectTypes == null) {
            sSocialOrDigitsConnectTypes = new ArrayList<>();
            sSocialOrDigitsConnectTypes.add("upload");

            sSocialOrDigitsConnectTypes.add("upvote");
            sSocialOrDigitsConnectTypes.add("downvote");

            sSocialOrDigitsConnectTypes.add("group-join");
            sSocialOrDigitsConnectTypes.add("group-leave");

            sSocialOrDigitsConnectTypes.add("comment-create");
            sSocialOrDigitsConnectTypes.add("comment-reply");
            sSocialOrDigitsConnectTypes.add("comment-upvote");
            sSocialOrDigitsConnectTypes.add("comment-downvote");
            sSocialOrDigitsConnectTypes.add("comment-unvote");

            sSocialOrDigitsConnectTypes.add("user-edit-photo");

            // These six types go here only without phone verification; otherwise
            // requireDigitsConnect's list takes them, so under one flag value they sit in just one
            // list.
            if (!sRequirePhoneVerification) {
                sSocialOrDigitsConnectTypes.add("user-upvote");
                sSocialOrDigitsConnectTypes.add("user-downvote");
                sSocialOrDigitsConnectTypes.add("user-chat-request");
                sSocialOrDigitsConnectTypes.add("user-chat-message");
                sSocialOrDigitsConnectTypes.add("post-coin");
                sSocialOrDigitsConnectTypes.add("user-coin");
            }
        }
        return sSocialOrDigitsConnectTypes.contains(type);
    }

    /**
     * "link-login-digits" is always in this list, whatever the flag; the six user and coin types
     * join it only while phone verification is required.
     */
    public static boolean requireDigitsConnect(String type) {
        syncPhoneVerificationRequirement();

        if (sDigitsConnectTypes == null) {
            sDigitsConnectTypes = new ArrayList<>();
            sDigitsConnectTypes.add("link-login-digits");

            if (sRequirePhoneVerification) {
                sDigitsConnectTypes.add("user-upvote");
                sDigitsConnectTypes.add("user-downvote");
                sDigitsConnectTypes.add("user-chat-request");
                sDigitsConnectTypes.add("user-chat-message");
                sDigitsConnectTypes.add("post-coin");
                sDigitsConnectTypes.add("user-coin");
            }
        }
        return sDigitsConnectTypes.contains(type);
    }

    /**
     * This list does not depend on the phone flag, so it is never reset.
     */
    public static boolean isAutoConnectTypes(String type) {
        if (sAutoConnectTypes == null) {
            sAutoConnectTypes = new ArrayList<>();
            sAutoConnectTypes.add("link-login-digits");
        }
        return sAutoConnectTypes.contains(type);
    }

    private boolean isLoggedIn() {
        return getAppStateController().isLoggedIn();
    }

    /**
     * Example: referrer "upvote" is in the social-or-Digits list, so the login button is hidden
     * and the social buttons are shown. "nsfw" is in neither list, so the login button is shown. A
     * missing extra leaves the referrer null, which matches no list and falls into the final else
     * branch.
     */
    private void initDisplay() {
        if (getGroupLoginController().isGroupLogin()) {
            mTitle = getString(R.string.group_social_connect_welcome_title);
            mDesc1 = "";
            mDesc2 = "";
        } else {
            mTitle = getString(R.string.social_connect_welcome_title);
            mDesc1 = "";
            mDesc2 = "";
        }
        if (getIntent() != null) {
            mReferrerType = getIntent().getStringExtra("referrer_type");
        }

        // The login button appears only for referrers that need neither kind of connect.
        mShowLoginBtn = !requireSocialOrDigitsConnect(mReferrerType) && !requireDigitsConnect(mReferrerType);
        // The social buttons are hidden only for Digits-only referrers.
        mShowSocialBtns = !requireDigitsConnect(mReferrerType);
        // Group login and normal login read different Digits-enabled flags from the session
        // tracker.
        if (getGroupLoginController().isGroupLogin()) {
            mShowDigitsBtn = AppController.getInstance().getSessionTracker().isDigitsEnabled();
        } else {
            mShowDigitsBtn = AppController.getInstance().getSessionTracker().isDigitsEnabledDefault();
        }

        if ("upvote".equals(mReferrerType) || "downvote".equals(mReferrerType)) {
            mDesc1 = getString(R.string.social_connect_welcome_title_post_upvote);
            mLogoResId = R.drawable.ic_welcome_upvote;

        } else if ("comment-create".equals(mReferrerType) || "comment-reply".equals(mReferrerType)) {
            mDesc1 = getString(R.string.social_connect_welcome_title_comment_create);
            mLogoResId = R.drawable.ic_welcome_comment;

        } else if ("comment-upvote".equals(mReferrerType) || "comment-downvote".equals(mReferrerType) || "comment-unvote".equals(mReferrerType)) {
            mDesc1 = getString(R.string.social_connect_welcome_title_comment_upvote);
            mLogoResId = R.drawable.ic_welcome_upvote;

        } else if ("upload".equals(mReferrerType)) {
            mDesc1 = getString(R.string.social_connect_welcome_title_upload);
            mLogoResId = R.drawable.ic_welcome_upload;

        } else if ("group-join".equals(mReferrerType) || "group-leave".equals(mReferrerType)) {
            mDesc1 = getString(R.string.social_connect_welcome_title_group_join);
            mLogoResId = R.drawable.ic_welcome_join;

        } else if ("nsfw".equals(mReferrerType)) {
            mDesc1 = getString(R.string.social_connect_welcome_title_nsfw);
            mLogoResId = R.drawable.ic_welcome_nsfw;

        } else if ("report".equals(mReferrerType) || "user-report".equals(mReferrerType) || "comment-report".equals(mReferrerType) || "user-block".equals(mReferrerType)) {
            mDesc1 = getString(R.string.social_connect_welcome_title_report);
            mLogoResId = R.drawable.editor_tools_face_detector_dark;

        } else if ("user-upvote".equals(mReferrerType) || "user-downvote".equals(mReferrerType) || "user-coin".equals(mReferrerType) || "post-coin".equals(mReferrerType)) {
            mDesc1 = getString(R.string.social_connect_welcome_title_user_upvote);
            mLogoResId = R.drawable.ic_welcome_love;

        } else if ("user-chat-request".equals(mReferrerType) || "user-chat-message".equals(mReferrerType)) {
            mDesc1 = getString(R.string.social_connect_welcome_title_user_chat_message);
            mLogoResId = R.drawable.ic_welcome_chat;

        } else if ("link-login-digits".equals(mReferrerType)) {
            // This branch also replaces the title chosen above with the group title, even when the
            // login is not a group login.
            mTitle = getString(R.string.group_social_connect_welcome_title);
            mDesc1 = "";
            mDesc2 = "";
            mLogoResId = R.drawable.ic_welcome_digit;
        } else {
            mTitle = getString(R.string.your_phone_verification_is_required_welcome_title);
            mDesc1 = getString(R.string.all_this_and_more);
            mLogoResId = R.drawable.ic_welcome_digit;
        }


    }

    /**
     * Called at the start of both require methods, so a session change reaches them on their next
     * call. When the value changes, both lists are nulled so their next use rebuilds them with the
     * new split; the auto-connect list is left alone.
     */
    public static void syncPhoneVerificationRequirement() {
        boolean requirePhoneVerification = AppController.getInstance().getSessionTracker().requiresPhoneVerification();
        if (sRequirePhoneVerification != requirePhoneVerification) {
            sSocialOrDigitsConnectTypes = null;
            sDigitsConnectTypes = null;

            sRequirePhoneVerification = requirePhoneVerification;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        syncPhoneVerificationRequirement();

        // Must be set before DigitsEventController is built below, since the controller receives
        // it.
        mScope = "social-connect-" + Clock.now();

        setContentView(R.layout.social_connect_activity);

        initDisplay();
        // The runnable is posted to the main looper, so it runs after onCreate returns, not
        // inline.
        showAuthMethodState(true);
        mWelcomeHelper = new WelcomeButtonsBinder(findViewById(R.id.base_container), getNavHelper());

        mSocialConnectController = new SocialConnectController(getBaseActivity());
        addLifecycleHook(mSocialConnectController);
        mDigitsEventController = new DigitsEventController(this, mScope);
        addLifecycleHook(mDigitsEventController);
        mAuthHelper = new AuthHelper(getBaseActivity());


        boolean isGroupLogin = getGroupLoginController().isGroupLogin();
        Button digitsConnectBtn = (Button) findViewById(R.id.digits_connect_btn);
        if (digitsConnectBtn != null) {
            digitsConnectBtn.setOnClickListener(new DigitsClickListener(this));
            digitsConnectBtn.setVisibility(mShowDigitsBtn ? View.VISIBLE : View.GONE);
            // The label depends on group login as well as the visibility computed in initDisplay.
            digitsConnectBtn.setText(getString(isGroupLogin ? R.string.email_or_phone_connect : R.string.connect_with_phone));
        }

        View fbLoginContainer = findViewById(R.id.fb_login_container);
        if (fbLoginContainer != null) {
            fbLoginContainer.setOnClickListener(new FacebookClickListener(this));
            fbLoginContainer.setVisibility(mShowSocialBtns ? View.VISIBLE : View.GONE);
        }

        View gpLoginContainer = findViewById(R.id.g_login_container);
        if (gpLoginContainer != null) {
            gpLoginContainer.setOnClickListener(new GplusClickListener(this));
            gpLoginContainer.setVisibility(mShowSocialBtns ? View.VISIBLE : View.GONE);
        }

        CloseClickListener closeListener = new CloseClickListener(this);
        findViewById(R.id.left_button).setOnClickListener(closeListener);
        findViewById(R.id.close_button).setOnClickListener(new BackClickListener(this));

        View loginBtn = findViewById(R.id.login_btn);
        if (loginBtn != null) {
            loginBtn.setVisibility(mShowLoginBtn ? View.VISIBLE : View.GONE);
            loginBtn.setOnClickListener(new LoginClickListener(this));
        }

        View registBtn = findViewById(R.id.register_btn);
        if (registBtn != null) {
            // The register button is always hidden on this screen.
            registBtn.setVisibility(View.GONE);
        }

        ImageView logoImageView = (ImageView) findViewById(R.id.logo_imageview);
        if (logoImageView != null && mLogoResId > 0) {
            logoImageView.setImageResource(mLogoResId);
        }

        TextView tv = (TextView) findViewById(R.id.title_textview);
        if (tv != null) {
            tv.setText(mTitle);
        }

        tv = (TextView) findViewById(R.id.desc_text_1_view);
        if (tv != null) {
            tv.setText(mDesc1);
        }

        tv = (TextView) findViewById(R.id.desc_text_2_view);
        if (tv != null) {
            tv.setText(mDesc2);
        }

        logScreenInfo();

        // Records the referrer for later flows; checkAutoConnectPostAction asks
        // PendingActionHandler whether a pending key exists.
        PendingActionHandler.setPendingSocialKey(mReferrerType);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Closes at once when the user is already logged in and the referrer needed no connect;
        // registration below still happens and is undone in onStop.
        if (getAppStateController().isLoggedIn() && mShowLoginBtn) {
            finish();
        }

        // Paired with unregister in onStop, so the subscriber methods below receive events only
        // while the activity is started.
        EventBus2.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, which lets the screen close when the user comes back from the
        // Digits flow.
        checkAutoConnect();
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus2.unregister(this);
    }

    @Override
    public void onBackPressed() {
        getMetricsController().trackEvent("Welcome", "TapClose");
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Runs on every finish call, including the one from onStart and the one from
        // checkAutoConnect.
        checkAutoConnectPostAction();
        super.finish();
    }

    @Override
    public boolean shouldPingOnStart() {
        return false;
    }

    /**
     * Acts only when Digits is enabled and the referrer is "link-login-digits". The first call
     * posts RequestDigitsConnectEvent on this scope. Any later call finishes the screen if the
     * controller is not connecting and either is not awaiting a response or a processed event has
     * arrived. Example: onResume posts the request; a failed AuthOrBindLoginActionProcessedEvent
     * then sets the flag and calls back in, and the screen closes if no connect is in progress.
     */
    private void checkAutoConnect() {
        if (!AppController.getInstance().getSessionTracker().isDigitsEnabled()) {
            return;
        }

        if ("link-login-digits".equals(mReferrerType)) {
            if (mStartedAutoConnect == false) {
                mStartedAutoConnect = true;
                EventBus2.post(mScope, new RequestDigitsConnectEvent(false, true));
            } else if (mDigitsEventController.isConnecting() == false && (mDigitsEventController.isAwaitingResponse() == false || mHasReceivedAutoConnectResponse)) {
                finish();
            }
        }
    }

    private void checkAutoConnectPostAction() {
        if (!AppController.getInstance().getSessionTracker().isDigitsEnabled()) {
            return;
        }

        if ("link-login-digits".equals(mReferrerType)) {
            // The default group list opens only when no pending social key exists and the default
            // group id is not empty.
            if (!PendingActionHandler.hasPendingSocialKey()) {
                // No pending action, do the default flow!
                if (!TextUtils.isEmpty(getGroupAOC().getDefaultGroupId())) {
                    String groupId = getGroupAOC().getDefaultGroupId();
                    if (!TextUtils.isEmpty(groupId)) {
                        getNavHelper().openGroupPostListForGroup(groupId, "", true);
                    }
                }
            }
        }
    }



    /**
     * Auto-connect referrers track no screen. For a logged-in user mScreeName stays null, so
     * nothing is tracked.
     */
    private void logScreenInfo() {
        if (isAutoConnectTypes(mReferrerType)) {
            return;
        }

        if (!isLoggedIn()) {
            mScreeName = "Welcome";
        }

        if (!TextUtils.isEmpty(mScreeName)) {
            getMetricsController().trackScreen(mScreeName);
        }
    }

    public void facebookLogin() {
        // When offline, the user gets a toast and no connect is attempted.
        if (hasConnection()) {
            mSocialConnectController.connect("facebook", true);
        } else {
            showToast(R.string.you_are_offline);
        }
    }

    public void gplusLogin() {
        if (hasConnection()) {
            mSocialConnectController.connect("gplus", true);
        } else {
            showToast(R.string.you_are_offline);
        }
    }

    protected boolean hasConnection() {
        return AppContext.getInstance().isNetworkConnected();
    }

    public String getScope() {
        return mScope;
    }

    public AuthHelper getAuthHelper() {
        return mAuthHelper;
    }

    public void showLoading() {
        // Looks up the loading container inside the window's content view.
        View loading = getWindow().getDecorView().findViewById(android.R.id.content).findViewById(R.id.loading_container);
        loading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        View loading = getWindow().getDecorView().findViewById(android.R.id.content).findViewById(R.id.loading_container);
        loading.setVisibility(View.GONE);
    }

    private void showAuthMethodState(final boolean fade) {
        // Posting to the main looper makes this safe to call from any thread, and the state is
        // applied on a later loop pass.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new AuthMethodsStateRunnable(this, fade));
    }

    @Subscribe
    public void onAuthOrBindLoginActionProcessedEvent(AuthOrBindLoginActionProcessedEvent event) {
        mHasReceivedAutoConnectResponse = true;
        // A successful result leaves the screen to finish through the resume check. A failed one
        // rechecks now, so the screen can close without waiting for a resume.
        if (event.success == false) {
            checkAutoConnect();
        }
    }

    @Subscribe
    public void onShowAuthMethodsStateEvent(ShowAuthMethodsStateEvent event) {
        showAuthMethodState(true);
    }

    @Subscribe
    public void onUserLoginResponse(UserLoginResponseEvent event) {
    }

    @Subscribe
    public void onShowLoadingEvent(ShowLoadingEvent event) {
        showLoading(event.visible);
    }

    private void showLoading(final boolean visible) {
        Handler handler = new Handler(Looper.getMainLooper());
        // Posting to the main looper keeps the view change on the UI thread, whichever thread
        // delivered the bus event.
        handler.post(new LoadingStateRunnable(this, visible));
    }
}
