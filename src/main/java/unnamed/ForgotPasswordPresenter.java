/*
 * Presents the forgot-password screen. It checks the typed email, shows loading and asks
 * GroupApiTaskController to send the reset email, then handles the server reply that arrives on
 * the event bus. attachView must run first, because it binds the view's submit and email-change
 * streams into one CompositeSubscription, which onDestroy releases. The presenter is on the bus
 * only between onStart and onStop, and each reply goes through the inherited main-looper handler
 * to ForgotPasswordResultTask.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.group.core.otto.response.UserForgotPasswordResponseEvent;
import com.squareup.otto.Subscribe;
import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ForgotPasswordPresenter extends BaseAuthPresenter<ForgotPasswordPresenter.ForgotPasswordView> {
    /**
     * Holds both view subscriptions. Once onDestroy unsubscribes it, RxJava unsubscribes anything
     * added later at once, so a destroyed presenter cannot be bound again.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private BaseActivity activity;
    private GroupApiTaskController loginHelper;
    AppController appContext;

    public ForgotPasswordPresenter(BaseActivity activity, GroupApiTaskController loginHelper, AppController appContext) {
        this.activity = activity;
        this.loginHelper = loginHelper;
        this.appContext = appContext;
    }

    public void updateSubmitEnabled(Boolean enabled) {
        getView().setSubmitEnabled(enabled);
    }

    public void submitEmail(String email) {
        // An address passes when it is non-empty and contains '@': "a@b" goes on to the request,
        // while "ab" or "" only shows a resource toast and no loading.
        if (!TextUtils.isEmpty(email) && hasValidFormat(email)) {
            getView().setLoading(true);
            appContext.getOmSdk().trackEvent("Welcome", "TapForgotPassword");

            loginHelper.sendEmailVerification(email);
        } else {
            getView().showToastResId(2131296559);
        }
    }

    private boolean hasValidFormat(String email) {
        return (email.length() > 0 && email.contains("@"));
    }

    public void showEmailSent(String email) {
        getView().showSentTo(email);
    }

    @Override
    public void attachView(ForgotPasswordView view) {
        super.attachView(view);

        // Submit is disabled before the streams are bound.
        updateSubmitEnabled(false);

        bindActions();
    }

    public interface ForgotPasswordView extends AuthView {

        void setSubmitEnabled(boolean enabled);

        void showEmail(String email);

        String getEmail();

        Observable<Void> submitClicks();

        Observable<CharSequence> emailChanges();
    }



    @Override
    public void onStart() {
        super.onStart();
        EventBus2.register(this);
        if (activity != null) {
            showEmailSent(activity.getString(2131297242));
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
        unbindActions();
        // Dropping the activity reference means a later onStart skips the sent-to text.
        this.activity = null;
    }

    private void bindActions() {
        Subscription submitSubscription = getView().submitClicks()
                .subscribe(ForgotPasswordSubmitAction.create(this));

        Subscription emailSubscription = getView().emailChanges()
                .map(CharSequenceMapper.create(this))
                .subscribe(BooleanConsumer.create(this));

        subscriptions.add(submitSubscription);
        subscriptions.add(emailSubscription);
    }

    void onSubmitClicked(Void event) {
        // Takes the email from the view at click time, not from the email-change stream.
        this.submitEmail(getView().getEmail());
    }

    Boolean isValidEmail(CharSequence trimmedEmail) {
        return hasValidFormat(trimmedEmail.toString());
    }

    private void unbindActions() {
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    @Subscribe
    public void onUserForgotPasswordResponseEvent(UserForgotPasswordResponseEvent event) {
        this.getHandler().post(new ForgotPasswordResultTask(this, event));
    }
}
