/*
 * Copies the user's stored values into the basic-info view on the main looper and sets the binding
 * slot again; the view is filled only when a view and a user are both present.
 */
package unnamed;

class PresenterLoadRunnable implements Runnable {
    final BasicInfoEditPresenter presenter;

    PresenterLoadRunnable(BasicInfoEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.getBindingVariables().put(11, presenter.user);
        if (presenter.getView() != null && presenter.user != null) {
            presenter.getView().setUsername(presenter.user.getLoginName());
            presenter.getView().setGender(presenter.user.getGenderCode());
            presenter.getView().setCountry(presenter.user.getAbout(), presenter.user.getCountry());
            presenter.getView().setDob(presenter.user.getPoints(), presenter.user.getPointsToLevel(), presenter.user.getPointsMax());
        }

        // Runs even when nothing was filled, so the listener still hears about the finished load
        // once no request is waiting.
        presenter.notifyListenerIfIdle();
    }
}
