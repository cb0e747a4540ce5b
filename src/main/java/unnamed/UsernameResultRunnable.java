/*
 * Applies the result of a username check to the basic-info view on the main looper.
 */
package unnamed;

import com.lordelio.android.group.core.otto.response.AccountChangeUsernameResponseEvent;

class UsernameResultRunnable implements Runnable {
    final BasicInfoEditPresenter presenter;
    final AccountChangeUsernameResponseEvent event;

    UsernameResultRunnable(BasicInfoEditPresenter presenter, AccountChangeUsernameResponseEvent event) {
        this.presenter = presenter;
        this.event = event;
    }

    @Override
    public void run() {
        // On success the view's username is set from the response tag; on failure the server error
        // message is shown.
        if (event.response.success) {
            presenter.getView().setUsername(event.response.tag);
        } else {
            presenter.getView().showError(event.response.errorMessage);
        }
    }
}
