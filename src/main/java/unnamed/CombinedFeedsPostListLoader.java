/*
 * Loads the combined feed through fetchFeedPostsSecondary, passing the list key, filter, filter
 * parameter and value, sort and scope read from the request bundle. Both requests ask for the
 * pageSize given at construction. Refresh sets the refresh flag and forwards
 * keep_previous_items_on_refresh, which defaults to false; load-more clears both.
 */
package unnamed;

import android.os.Bundle;

public class CombinedFeedsPostListLoader extends GeneralPostListLoader
{
    public CombinedFeedsPostListLoader(GroupApiTaskController taskController, int pageSize)
    {
        super(taskController, pageSize);
    }

    @Override
    public void onRefreshRequested(Bundle bundle)
    {
        String listKey = bundle.getString("list_key");
        String listCategory = bundle.getString("filter");
        String listFilterParam = bundle.getString("filter_param");
        String listFilterParamValue = bundle.getString("filter_value");
        String listSortType = bundle.getString("sort");
        String scope = bundle.getString("scope");
        boolean keepPreviousItems = bundle.getBoolean("keep_previous_items_on_refresh", false);
        // The tag is this loader's toString plus a suffix; Profiler.startTimer receives it, and
        // the returned timer goes along with the request.
        String refreshTag = this + "CombinedFeedsPostListFragment_refresh";
        dataSource.fetchFeedPostsSecondary(listKey, listCategory, listFilterParam, listFilterParamValue, listSortType,
                pageSize, true, keepPreviousItems, false,
                scope, Profiler.startTimer(refreshTag));
    }

    @Override
    public void onLoadMoreRequested(Bundle bundle)
    {
        String listKey = bundle.getString("list_key");
        String listCategory = bundle.getString("filter");
        String listFilterParam = bundle.getString("filter_param");
        String listFilterParamValue = bundle.getString("filter_value");
        String listSortType = bundle.getString("sort");
        int limit = bundle.getInt("limit", 50);
        String scope = bundle.getString("scope");
        String loadMoreTag = this + "CombinedFeedsPostListFragment_loadmore";
        // The page size is the value given at construction, and nothing in the bundle changes it.
        dataSource.fetchFeedPostsSecondary(listKey, listCategory, listFilterParam, listFilterParamValue, listSortType,
                pageSize, false, false, false,
                scope, Profiler.startTimer(loadMoreTag));
    }
}
