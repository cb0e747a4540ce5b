/*
 * Both requests read the list key, filter, filter parameter and value, sort and scope from the
 * bundle and call fetchFeedPosts with the page size fixed at construction. Refresh passes true and
 * the bundle's keep-previous flag; load-more passes false for both. The collection, combined,
 * my-feeds and user loaders extend this class and replace both methods.
 */
package unnamed;

import android.os.Bundle;

public class GeneralPostListLoader extends PostListLoader
{
    public GeneralPostListLoader(GroupApiTaskController taskController, int pageSize)
    {
        super(taskController, pageSize);
    }

    @Override
    public void onRefreshRequested(Bundle bundle)
    {
        // String keys absent from the bundle read as null and reach fetchFeedPosts unchanged; a
        // null bundle throws here.
        String listKey = bundle.getString("list_key");
        String listCategory = bundle.getString("filter");
        String listFilterParam = bundle.getString("filter_param");
        String listFilterParamValue = bundle.getString("filter_value");
        String listSortType = bundle.getString("sort");
        String scope = bundle.getString("scope");
        boolean keepPreviousItems = bundle.getBoolean("keep_previous_items_on_refresh", false);
        // The instance's toString plus this suffix names the Profiler timer, so two loader
        // instances get different tags.
        String refreshTag = this + "GeneralPostListFragment_refresh";
        dataSource.fetchFeedPosts(listKey, listCategory, listFilterParam, listFilterParamValue, listSortType,
                this.pageSize, true, keepPreviousItems, false,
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
        String loadMoreTag = this + "GeneralPostListFragment_loadmore";
        dataSource.fetchFeedPosts(listKey, listCategory, listFilterParam, listFilterParamValue, listSortType,
                this.pageSize, false, false, false,
                scope, Profiler.startTimer(loadMoreTag));
    }

}
