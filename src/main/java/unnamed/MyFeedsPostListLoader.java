/*
 * Uses the same bundle keys and flags as GeneralPostListLoader, but both requests go through
 * fetchFeedPostsAlt, and the page size always comes from the constructor. Refresh sets the refresh
 * flag and forwards keep_previous_items_on_refresh, which defaults to false; load-more sends false
 * for both.
 */
package unnamed;

import android.os.Bundle;

public class MyFeedsPostListLoader extends GeneralPostListLoader
{
    public MyFeedsPostListLoader(GroupApiTaskController taskController, int pageSize)
    {
        super(taskController, pageSize);
    }

    @Override
    public void onRefreshRequested(Bundle bundle)
    {
        // Keys missing from the bundle reach fetchFeedPostsAlt as null strings.
        String listKey = bundle.getString("list_key");
        String listCategory = bundle.getString("filter");
        String listFilterParam = bundle.getString("filter_param");
        String listFilterParamValue = bundle.getString("filter_value");
        String listSortType = bundle.getString("sort");
        String scope = bundle.getString("scope");
        boolean keepPreviousItems = bundle.getBoolean("keep_previous_items_on_refresh", false);
        // The timer tag is this instance's toString, which carries its class name and identity
        // hash, followed by a refresh suffix.
        String refreshTag = this + "MyFeedsPostListFragment_refresh";
        dataSource.fetchFeedPostsAlt(listKey, listCategory, listFilterParam, listFilterParamValue, listSortType,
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
        // This tag differs from the refresh tag only in its suffix, so refresh and load-more
        // timings stay apart.
        String loadTag = this + "MyFeedsPostListFragment_loadmore";
        dataSource.fetchFeedPostsAlt(listKey, listCategory, listFilterParam, listFilterParamValue, listSortType,
                pageSize, false, false, false,
                scope, Profiler.startTimer(loadTag));
    }
}
