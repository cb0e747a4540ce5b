/*
 * Presenter for the email and social login screen. Listeners call its handlers, and each one
 * returns early once onDestroy has cleared the activity or the view is detached. Login and two of
 * the social handlers then check connectivity through AppContext before starting a request or a
 * social connect through the AuthActivity's controller. onStart registers on EventBus2 and onStop
 * unregisters, so the two calls must stay paired.
 */
package unnamed;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.component.auth.AuthActivity;

public class LoginPresenter extends BaseAuthPresenter<LoginPresenter.LoginView> {

    public interface LoginView extends AuthView {
        void setLoginEnabled(boolean enabled);

        @Override
        void showSentTo(String sentTo);
    }

    private AuthHelper loginTracker;
    private BaseActivity activity;
    private AocSettings settings;
    private SessionCache userStore;
    private AppContext network;
    private AppController appManager;
    /**
     * Whether each field holds at least one character. Both start false, so login stays disabled
     * until both change handlers have seen text.
     */
    private boolean emailFilled, passwordFilled;

    public LoginPresenter(BaseActivity context, AocSettings settings, SessionCache store, AppContext network, AppController appManager) {
        this.activity = context;
        this.loginTracker = new AuthHelper(context);
        this.settings = settings;
        this.userStore = store;
        this.network = network;
        this.appManager = appManager;
    }

    @Override
    public void attachView(LoginView view) {
        super.attachView(view);
    }

    public void onFacebookLoginClick() {
        if (null == activity || null == getView()) {
            return;
        }
        // The cast assumes the activity is an AuthActivity; any other BaseActivity throws
        // ClassCastException here.
        if (this.isNetworkAvailable()) {
            ((AuthActivity) activity).getSocialConnectController().connect("facebook", true);
        } else {
            getView().showToastResId(R.string.error_no_internet_connection);
        }
    }

    public void onGplusLoginClick() {
        if (null == activity || null == getView()) {
            return;
        }

        if (this.isNetworkAvailable()) {
            ((AuthActivity) activity).getSocialConnectController().connect("gplus", true);
        } else {
            getView().showToastResId(R.string.error_no_internet_connection);
        }
    }

    public void login(String email, String password) {
        if (null == activity || null == getView()) {
            return;
        }

        getView().showSuccess();
        if (this.isNetworkAvailable()) {
            // The login is marked pending before the request starts with the cached user id. The
            // tap is logged to analytics only when a request was actually sent.
            settings.setPendingLogin(true);
            loginTracker.login(email, password, userStore.getUserId());
            getView().setLoading(true);
            appManager.getOmSdk().logCategoryEvent("Welcome", "TapLogin");
        } else {
            getView().showToastResId(R.string.error_no_internet_connection);
        }
    }

    /**
     * Unlike the other social handlers, this connects with "digits" without a connectivity check.
     */
    public void onDigitsLoginClick() {
        if (null == activity || null == getView()) {
            return;
        }

        ((AuthActivity) activity).getSocialConnectController().connect("digits", true);
    }

    public void onForgotPasswordClick() {
        if (null == activity || null == getView()) {
            return;
        }

        activity.getNavHelper().openForgotPassword();
        appManager.getOmSdk().logCategoryEvent("Welcome", "NavigateToForgotPassword");
    }

    public void onEmailChanged(CharSequence cs) {
        // Null or empty text counts as unfilled. For example, typing "a" sets emailFilled true,
        // but login stays disabled until passwordFilled is also true.
        emailFilled = (null != cs && cs.length() > 0);
        getView().setLoginEnabled(emailFilled && passwordFilled);
    }

    public void onPasswordChanged(CharSequence cs) {
        passwordFilled = (null != cs && cs.length() > 0);
        getView().setLoginEnabled(emailFilled && passwordFilled);
    }

    /**
     * Protected, so a subclass can replace the check that gates login and the "facebook" and
     * "gplus" connects.
     */
    protected boolean isNetworkAvailable() {
        return network.isNetworkConnected();
    }

    public void showMessage(String message) {
        getView().showSentTo(message);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus2.register(this);
        appManager.moduleConfig.loginFlag = true;
        appManager.getOmSdk().logScreen("AccountLogin");

        // Skipped once onDestroy has cleared activity.
        if (null != activity) {
            showMessage(activity.getString(R.string.login_with_you_fb_account));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing these makes the handlers' null checks turn later calls into no-ops and drops
        // the presenter's hold on the activity.
        loginTracker = null;
        activity = null;
    }

}
