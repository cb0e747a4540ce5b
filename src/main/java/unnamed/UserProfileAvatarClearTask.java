/*
 * Posted to the main looper by onRemoveAvatarEvent; it clears the shown avatar by passing null,
 * and skips this when no view is attached.
 */
package unnamed;

class UserProfileAvatarClearTask implements Runnable {
    final UserProfileAvatarPresenter presenter;

    UserProfileAvatarClearTask(UserProfileAvatarPresenter presenter){this.presenter = presenter;}

    @Override
    public void run() {
        if(this.presenter.getView() != null) {
            this.presenter.getView().setAvatar((String)null);
        }

    }
}
