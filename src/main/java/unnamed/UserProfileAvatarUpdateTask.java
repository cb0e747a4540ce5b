/*
 * Posted by onUpdateAccountAvatarDoneEvent; it shows the URL from the event itself rather than
 * rereading the user, and does nothing when no view is attached.
 */
package unnamed;

import com.lordelio.android.group.core.otto.UpdateAccountAvatarDoneEvent;

class UserProfileAvatarUpdateTask implements Runnable {
    final UserProfileAvatarPresenter presenter;
    final UpdateAccountAvatarDoneEvent event;

    UserProfileAvatarUpdateTask(UserProfileAvatarPresenter presenter, UpdateAccountAvatarDoneEvent event){this.presenter = presenter; this.event = event;}

    @Override
    public void run() {
        if(this.presenter.getView() != null) {
            this.presenter.getView().setAvatar(this.event.avatarUrl);
        }

    }
}
