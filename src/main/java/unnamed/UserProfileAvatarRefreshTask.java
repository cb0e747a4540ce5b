/*
 * Re-sends the user's avatar, online state and badges, with age and gender hidden, to the attached
 * view, as attachView does but without the user id. The user is put back into bindings key 11, and
 * bindings are notified even when no view is attached.
 */
package unnamed;

import android.view.View;

class UserProfileAvatarRefreshTask implements Runnable {
    final UserProfileAvatarPresenter presenter;

    UserProfileAvatarRefreshTask(UserProfileAvatarPresenter presenter){this.presenter = presenter;}

    @Override
    public void run() {
        this.presenter.getBindings().put(11, this.presenter.user);
        if(this.presenter.getView() != null) {
            this.presenter.getView().setAvatar(this.presenter.user.getAvatar());
            this.presenter.getView().setOnlineStatus(this.presenter.user.isOnline());
            this.presenter.getView().setBadge(this.presenter.user.getBadgeIds());
            this.presenter.getView().setAgeVisibility(View.GONE);
            this.presenter.getView().setGenderVisibility(View.GONE);
        }

        this.presenter.notifyBindingsChanged();
    }
}
