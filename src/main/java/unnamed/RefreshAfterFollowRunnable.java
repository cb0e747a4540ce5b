/*
 * Runs on the main looper after a follow response: refreshButtons clears the busy flags, then
 * UpdateUserListEvent is posted under the reloaded user's uid.
 */
package unnamed;

import com.lordelio.android.chat.otto.user.UpdateUserListEvent;

class RefreshAfterFollowRunnable implements Runnable {
    final FollowUserPresenter presenter;

    RefreshAfterFollowRunnable(FollowUserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.refreshButtons();
        EventBus2.post(presenter.user.getUid(), new UpdateUserListEvent());
    }
}
