package unnamed;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.lordelio.android.chat.base.BaseActivity;

/**
 * A module shown inside a post list, above the posts: it gets the host's lifecycle calls, puts
 * its rows into the host's list through getAdapter, and reaches the app's stores through the
 * getters below.
 */
public abstract class BaseListFragment extends BaseDataHelper {

    public BaseListFragment() {
    }

    /**
     * The rows this module adds to the host list; null adds none.
     */
    public BaseAdapter getAdapter() {
        return null;
    }

    /**
     * Called once the host activity exists, before the first load.
     */
    public void initPostLoader(BaseActivity activity, Bundle savedInstanceState) {
        onActivityReady(activity, savedInstanceState);
    }

    public void onActivityReady(BaseActivity activity, Bundle savedInstanceState) {
    }

    /**
     * The user pulled the host list to refresh it.
     */
    public void resetPosts() {
    }

    /**
     * The host list's refresh finished.
     */
    public void notifyRefreshStart() {
    }

    public CoreDataController getDataController() {
        return getApiService();
    }

    public AocSettings getAocSettings() {
        return getAccountStore();
    }

    public SessionManager getSessionManager() {
        return getNetworkHelper();
    }

    public SessionManager getSession() {
        return getNetworkHelper();
    }

    public AnalyticsTracker getAnalytics() {
        return getTracker();
    }

    public AnalyticsTracker getPrefs() {
        return getTracker();
    }
}
