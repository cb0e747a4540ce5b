/*
 * Moves each recommended-users load result onto the main thread by posting a RecommendedLoadTask;
 * a state change is passed on as a finished load with changed set to false, so it never
 * reshuffles.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

class RecommendedLoadListener implements GroupMemberList.Callback {
    final HomeUsersPresenter owner;

    RecommendedLoadListener(HomeUsersPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinished(final boolean hasMore, final boolean changed) {
        final Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new RecommendedLoadTask(this, changed, hasMore));
    }

    @Override
    public void onLoadStateChanged(boolean hasMore) {
        onLoadFinished(hasMore, false);
    }
}
