/*
 * Fetches a collection's posts through fetchCollectionPosts, taking the list key, collection id,
 * scope, sort and limit from the request bundle. Refresh and load-more differ only in the refresh
 * flag, the keep-previous flag and the default limit.
 */
package unnamed;

import android.os.Bundle;

public class CollectionPostListLoader extends GeneralPostListLoader
{

    public CollectionPostListLoader(GroupApiTaskController taskController, int pageSize)
    {
        super(taskController, pageSize);
    }

    @Override
    public void onRefreshRequested(Bundle bundle)
    {
        String listKey = bundle.getString("list_key");
        String collectionId = bundle.getString("collection_id");
        String scope = bundle.getString("scope");
        // The limit comes from the bundle, not pageSize; without a "limit" entry, refresh asks for
        // 50 posts and load-more for 20.
        int limit = bundle.getInt("limit", 50);
        String sort = bundle.getString("sort");
        boolean keepPreviousItems = bundle.getBoolean("keep_previous_items_on_refresh", false);
        // Object's toString gives the class name and identity hash, so each loader instance times
        // its calls under its own Profiler tag.
        String feedPostsTag = this + "CollectionPostListFragment_refresh";
        dataSource.fetchCollectionPosts(listKey,
                collectionId, sort,
                limit, true, keepPreviousItems, false,
                scope, Profiler.startTimer(feedPostsTag));
    }

    @Override
    public void onLoadMoreRequested(Bundle bundle)
    {
        String listKey = bundle.getString("list_key");
        String collectionId = bundle.getString("collection_id");
        String scope = bundle.getString("scope");
        int limit = bundle.getInt("limit", 20);
        String sort = bundle.getString("sort");
        String loadMoreTag = this + "CollectionPostListFragment_loadmore";
        dataSource.fetchCollectionPosts(listKey,
                collectionId, sort,
                limit, false, false, false,
                scope, Profiler.startTimer(loadMoreTag));
    }
}
