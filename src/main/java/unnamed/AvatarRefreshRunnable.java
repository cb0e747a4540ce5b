/*
 * Runs on the main looper after a failed avatar upload and resets the attached view's avatar from
 * the presenter's user, doing nothing when no view is attached.
 */
package unnamed;

class AvatarRefreshRunnable implements Runnable {
    final AvatarEditPresenter presenter;

    AvatarRefreshRunnable(AvatarEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.getView() != null) {
            presenter.getView().setAvatar(presenter.user.getNickname());
        }
    }
}
