/*
 * Shows the report-done toast from a string resource on the main looper, skipped when the
 * presenter's activity is null.
 */
package unnamed;

class UserProfileToastRunnable implements Runnable {
    final UserProfilePresenter presenter;

    UserProfileToastRunnable(UserProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.activity != null) {
            presenter.activity.showToast(presenter.activity.getString(2131297083));
        }
    }
}
