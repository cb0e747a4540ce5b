/*
 * GroupList listener for HomeGroupsPresenter that moves load results onto the main thread by
 * posting a RefreshRunnable2, whose flag comes from allData and decides how much it refreshes.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

class MainThreadDataListener implements GroupList.Listener{

    final HomeGroupsPresenter presenter;

    MainThreadDataListener(HomeGroupsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onLoadResult(boolean success, boolean allData) {
        new Handler(Looper.getMainLooper()).post(new RefreshRunnable2(this, allData));
    }

    @Override
    public void onLoadStateChanged(boolean success) {
        // A state change is posted as a result with allData false, so RefreshRunnable2 redraws the
        // section only during the first load.
        onLoadResult(success, false);
    }
}
