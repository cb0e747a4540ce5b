/*
 * Loads one user's posts through fetchUserList, reading the list key, user id, sort, limit, scope
 * and filter from the bundle, with the filter passed last. Refresh passes true as the fifth
 * argument and load-more passes false; neither forwards a keep-previous flag.
 */
package unnamed;

import android.os.Bundle;

public class UserPostListLoader extends GeneralPostListLoader
{
    public UserPostListLoader(GroupApiTaskController taskController, int pageSize)
    {
        super(taskController, pageSize);
    }

    @Override
    public void onRefreshRequested(Bundle bundle)
    {
        // Marks the PERF_PROFILE tracker before the bundle is read; load-more adds no mark.
        PerformanceTracker.getInstance("PERF_PROFILE").mark("UserPostListFragment.getRemoteDataSource.remoteRefreshCall");
        String listKey = bundle.getString("list_key");
        String userId = bundle.getString("user_id");
        String listSortType = bundle.getString("sort");
        // Both requests fall back to 30 when the bundle has no limit, instead of using pageSize.
        int limit = bundle.getInt("limit", 30);
        String scope = bundle.getString("scope");
        String listFilter = bundle.getString("filter");
        String refreshTag = this + "UserPostListFragment_refresh";
        dataSource.fetchUserList(listKey, userId, listSortType,
                limit, true,
                scope, Profiler.startTimer(refreshTag),
                listFilter);
    }

    @Override
    public void onLoadMoreRequested(Bundle bundle)
    {
        String listKey = bundle.getString("list_key");
        String userId = bundle.getString("user_id");
        String listSortType = bundle.getString("sort");
        int limit = bundle.getInt("limit", 30);
        String scope = bundle.getString("scope");
        String listFilter = bundle.getString("filter");
        String loadTag = this + "UserPostListFragment_loadmore";
        dataSource.fetchUserList(listKey, userId, listSortType,
                limit, false,
                scope, Profiler.startTimer(loadTag),
                listFilter);
    }
}
