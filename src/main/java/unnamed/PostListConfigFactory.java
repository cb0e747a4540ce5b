package unnamed;

import android.os.Bundle;

public final class PostListConfigFactory {
    /**
     * Builds a cached query from the arguments. Missing string keys become null, and unreadOnly
     * defaults to false.
     */
    public static PostListQuery create(Bundle options) {
        PostListQuery query = PostListQuery.create();

        query.setUseCache(true);

        query.listKey = options.getString("list_key");
        query.listType = options.getString("list_type");
        // Initial size 15 and page size 30. If the first page uses the initial size, three pages
        // hold 15 + 30 + 30 = 75 posts.
        query.initialPageSize = 15;
        query.pageSize = 30;
        query.filterValue = options.getString("filter_value");
        query.filterType =  options.getString("filter_type");
        query.filterParam = options.getString("filter_param");
        query.sort =  options.getString("sort");
        query.sortOrder = options.getString("sort_order");
        query.unreadOnly = options.getBoolean("include_created_post", false);
        query.cacheKeyBase = options.getString("group_id");
        query.orderedCacheKeyBase = options.getString("user_id");

        return query;
    }
}
