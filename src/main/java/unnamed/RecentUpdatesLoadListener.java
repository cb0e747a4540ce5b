/*
 * Moves each recent-updates load result onto the main thread by posting a RecentUpdatesLoadTask; a
 * state change is passed on as a finished load with changed set to false, which makes the task
 * start a refresh when the loader is idle.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

class RecentUpdatesLoadListener implements GroupMemberList.Callback {
    final HomeUsersPresenter owner;

    RecentUpdatesLoadListener(HomeUsersPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinished(final boolean hasMore, final boolean changed) {
        final Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new RecentUpdatesLoadTask(this, changed, hasMore));
    }

    @Override
    public void onLoadStateChanged(boolean hasMore) {
        onLoadFinished(hasMore, false);
    }
}
