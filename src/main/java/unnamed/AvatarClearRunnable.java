/*
 * Runs on the main looper after an avatar removal request and switches the attached view to its
 * placeholder with no avatar URL.
 */
package unnamed;

class AvatarClearRunnable implements Runnable {
    final AvatarEditPresenter presenter;

    AvatarClearRunnable(AvatarEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.getView() != null) {
            presenter.getView().setUsePlaceholderForDefaultAvatar(true);
            presenter.getView().setAvatar(null);
        }
    }
}
