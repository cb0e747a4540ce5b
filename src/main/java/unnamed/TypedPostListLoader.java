/*
 * Loads a typed group post list. Refresh calls fetchGroupPostsPreserved with the bundle's
 * keep-previous flag, and load-more calls fetchGroupPosts; both pass a null second argument and
 * the constructor's page size.
 */
package unnamed;

import android.os.Bundle;

public class TypedPostListLoader extends PostListLoader
{
    public TypedPostListLoader(GroupApiTaskController taskController, int pageSize)
    {
        super(taskController, pageSize);
    }

    @Override
    public void onRefreshRequested(Bundle bundle)
    {
        // Unlike the other loaders, this one turns absent or null keys into empty strings, so the
        // fetch never receives null here.
        String listKey = bundle.getString("list_key", "");
        String listType = bundle.getString("list_type", "");
        String scope = bundle.getString("scope", "");
        boolean keepPreviousItems = bundle.getBoolean("keep_previous_items_on_refresh", false);
        // The tag is just this instance's toString plus "_refresh", with no fragment name.
        dataSource.fetchGroupPostsPreserved(listKey, null, listType,
                this.pageSize,
                scope, Profiler.startTimer(this + "_refresh"), keepPreviousItems);
    }

    @Override
    public void onLoadMoreRequested(Bundle bundle)
    {
        String listKey = bundle.getString("list_key", "");
        String listType = bundle.getString("list_type", "");
        String scope = bundle.getString("scope", "");
        dataSource.fetchGroupPosts(listKey, null, listType,
                this.pageSize,
                scope, Profiler.startTimer(this + "_loadmore"));
    }
}
