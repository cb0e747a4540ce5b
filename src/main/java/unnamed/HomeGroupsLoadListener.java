/*
 * Moves GroupList load callbacks onto the main looper. Each load result or state change posts a
 * HomeGroupsRefreshRunnable that carries shouldForceShow. The isRefresh flag is ignored, and
 * onReady does nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

class HomeGroupsLoadListener implements GroupList.Listener {
    final HomeGroupsPresenter presenter;

    HomeGroupsLoadListener(HomeGroupsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReady() {}

    @Override
    public void onLoadResult(boolean shouldForceShow, boolean isRefresh) {
        new Handler(Looper.getMainLooper()).post(new HomeGroupsRefreshRunnable(this, shouldForceShow));
    }

    @Override
    public void onLoadStateChanged(boolean shouldForceShow) {
        // A state change reuses the load-result path with isRefresh set to false.
        onLoadResult(shouldForceShow, false);
    }
}
