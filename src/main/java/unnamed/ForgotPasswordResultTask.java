/*
 * Applies a forgot-password server response to the view: it clears loading, shows a toast, and on
 * success logs an analytics event and empties the email field.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.group.core.otto.response.UserForgotPasswordResponseEvent;

class ForgotPasswordResultTask implements Runnable {
    final ForgotPasswordPresenter presenter;
    final UserForgotPasswordResponseEvent event;

    ForgotPasswordResultTask(ForgotPasswordPresenter presenter, UserForgotPasswordResponseEvent event) {
        this.presenter = presenter;
        this.event = event;
    }

    @Override
    public void run() {
        // The view may have detached while the request was in flight; then the response is dropped
        // entirely, analytics included.
        if (null == presenter.getView()) {
            return;
        }
        presenter.getView().setLoading(false);
        // A non-empty server error message wins over the success flag when the toast text is
        // chosen.
        if (!TextUtils.isEmpty(event.response.errorMessage)) {
            presenter.getView().showToast2(event.response.errorMessage);
        } else {
            presenter.getView().showToast2(event.response.success ? "Go check email for the recovery procedure!" : "Sorry, no user found with this email.");
        }
        if (event.response.success) {
            presenter.appContext.getOmSdk().logCategoryEvent("Welcome", "ForgotPasswordSuccess");
            presenter.getView().showEmail("");
        }
    }
}
