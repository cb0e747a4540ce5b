/*
 * Presenter for the social binding screen. While started, it listens on both the default EventBus2
 * and the "social_connect" channel and shows a binding message. It enables the view's actions
 * after a successful account-bind response and disables them after a failed one. The unlink and
 * logout handlers act through the activity's controllers, report a tracking event with the user
 * id, and do nothing once onDestroy has cleared the activity.
 */
package unnamed;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.group.core.otto.response.AccountBindLoginResponseEvent;
import com.squareup.otto.Subscribe;

public class SocialBindingPresenter extends BaseAuthPresenter<SocialBindingPresenter.SocialBindingView> {

    public interface SocialBindingView extends AuthView {
        void setActionsEnabled(boolean enabled);
    }

    private BaseActivity activity;
    private AocSettings settings;
    private AppController appManager;

    public SocialBindingPresenter(BaseActivity activity, AocSettings settings, AppController app) {
        this.activity = activity;
        this.settings = settings;
        this.appManager = app;
    }

    @Override
    public void attachView(SocialBindingView view) {
        super.attachView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus2.register(this);
        // Registered on two channels; onStop unregisters both in reverse order, so onStart and
        // onStop must stay paired.
        EventBus2.register("social_connect", this);

        if (null != activity && null != getView()) {
            getView().showSentTo(activity.getString(R.string.social_binding_message));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister("social_connect", this);
        EventBus2.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
    }

    public void onFacebookUnlinkClick() {
        if (null == activity) {
            return;
        }

        activity.getSocialController().disconnectSocial();

        String trackingKeyword = appManager.getSettingsStore().getUserIdOrNull();
        appManager.getOmSdk().onResult("Welcome", "SecureAccountTapFacebook", trackingKeyword);
    }

    public void onLogoutClick() {
        if (null == activity) {
            return;
        }

        // Only shows a confirmation dialog; the logout itself does not start here.
        activity.getDialogHelper().showLogoutConfirmDialog();

        String trackingKeyword = appManager.getSettingsStore().getUserIdOrNull();
        appManager.getOmSdk().onResult("Welcome", "SecureAccountTapLogout", trackingKeyword);
    }

    @Subscribe
    public void onAccountBindLoginResponse(AccountBindLoginResponseEvent event) {
        if (!event.failed) {
            getView().setActionsEnabled(true);
        } else {
            getView().setActionsEnabled(false);
        }
    }
}
