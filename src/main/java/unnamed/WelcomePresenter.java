/*
 * Presents the welcome screen. It fills in the app name, logo and description pages, turns the
 * view's button streams into Facebook, Google+, login and close actions, and copies
 * ShowLoadingEvent onto the view. The social buttons call SocialConnectController.connect with
 * doBind true, after tracking the tap and marking a pending login. The presenter listens on the
 * bus only between onStart and onStop, and onStart also closes the screen if the user is already
 * logged in.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.lordelio.android.chat.otto.settings.ShowLoadingEvent;
import com.roughike.bottombar.R;

import java.util.Arrays;
import java.util.List;
import com.squareup.otto.Subscribe;
import rx.Observable;
import rx.subscriptions.CompositeSubscription;
import android.support.v4.content.ContextCompat;

public class WelcomePresenter extends BasePresenter<WelcomePresenter.WelcomeView> {

    private SocialConnectController connector;
    private AppController appContext;

    public WelcomePresenter(SocialConnectController connector) {
        this.connector = connector;
        this.appContext = AppController.getInstance();
    }

    @Override
    public void attachView(WelcomeView view) {
        super.attachView(view);

        view.setAppName(view.getContext().getResources().getText(R.string.app_name));
        view.setAppLogo(ContextCompat.getDrawable(view.getContext(), 2130837612));
        view.setDescriptions(Arrays.asList(view.getContext().getResources().getStringArray(2131755015)));
    }

    /**
     * Needs an attached view; the caller owns the returned composite and must unsubscribe it,
     * because the presenter keeps no reference to it.
     */
    public CompositeSubscription bindViewEvents() {
        CompositeSubscription subscriptions = new CompositeSubscription();

        subscriptions.add(getView().closeButtonClicks().subscribe(WelcomeBackClickAction.create(this)));

        subscriptions.add(getView().facebookButtonClicks().subscribe(WelcomeFacebookClickAction.create(this)));

        subscriptions.add(getView().googleButtonClicks().subscribe(WelcomeGoogleClickAction.create(this)));

        subscriptions.add(getView().loginButtonClicks().subscribe(WelcomeLoginClickAction.create(this)));

        return subscriptions;
    }

    void onBackClicked(Void event) {
        // Like the other click paths, this does nothing without an attached view.
        if (getView() != null) {
            getView().onBackPressed();
        }
    }

    void onFacebookClicked(Void event) {
        this.connectFacebook();
    }

    void onGoogleClicked(Void event) {
        this.connectGoogle();
    }

    void onLoginClicked(Void event) {
        this.navigateToLogin();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing the deferred-start flag here means a later GroupLoginFetcher.onStart skips its
        // forced-refresh branch.
        GroupApiTaskController.setDeferredStart("WelcomePresenter", false);
        if (appContext.getAppData().isLoggedIn() && getView() != null) {
            // An already logged-in user leaves the welcome screen; bus registration still follows.
            getView().finish();
        }
        EventBus2.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);
    }

    public void connectFacebook() {
        appContext.getOmSdk().trackEvent("Welcome", "TapFacebook");

        // The tap event and the pending mark are recorded before the view and network checks, so
        // both happen even when no connect follows.
        appContext.getUserState().setPendingLogin(true);
        if (getView() != null) {
            // Offline, only a resource toast is shown.
            if (AppContext.getInstance().isNetworkConnected()) {
                // Open FB session
                this.connector.connect("facebook", true);
            } else {
                getView().showToast(2131296757);
            }
        }
    }

    public void connectGoogle() {
        appContext.getOmSdk().trackEvent("Welcome", "TapGooglePlus");

        appContext.getUserState().setPendingLogin(true);
        if (getView() != null) {
            if (AppContext.getInstance().isNetworkConnected()) {
                // Open Gplus Session
                this.connector.connect("gplus", true);
            } else {
                getView().showToast(2131296757);
            }
        }
    }

    public void navigateToLogin() {
        appContext.getOmSdk().trackEvent("Welcome", "NavigateToLogin");

        if (getView() != null) {
            getView().goLogin();
        }
    }

    /**
     * Unlike the handler in BaseAuthPresenter, this checks for an attached view first.
     */
    @Subscribe
    public void onShowLoading(ShowLoadingEvent event) {
        if (getView() != null) {
            getView().setLoading(event.visible);
        }
    }

    public interface WelcomeView extends MvpContract.MvpView {
        Observable<Void> closeButtonClicks();

        Observable<Void> facebookButtonClicks();

        Observable<Void> googleButtonClicks();

        Observable<Void> loginButtonClicks();

        void setDescriptions(List<String> descriptions);

        void setAppName(CharSequence appName);

        void setAppLogo(Drawable appLogo);

        void setLoading(boolean loading);

        void showToast(int messageResId);

        void finish();

        void onBackPressed();

        void goLogin();
    }
}
