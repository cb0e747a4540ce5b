package unnamed;

class ShowToastRunnable5 implements Runnable {
    final UserProfilePresenter presenter;

    ShowToastRunnable5(UserProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // No toast is shown once the presenter has no activity.
        if (presenter.activity != null) {
            presenter.activity.showToast(presenter.activity.getString(2131297083));
        }
    }
}
