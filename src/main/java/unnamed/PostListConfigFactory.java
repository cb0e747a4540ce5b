package unnamed;

import android.os.Bundle;

public final class PostListConfigFactory {
    /**
     * Builds a cached query from the arguments. Missing string keys become null, and unreadOnly
     * defaults to false.
     */
    public static PostListQuery create(Bundle options) {
        PostListQuery query = PostListQuery.create();

        query.useCache = true;

        query.listKey = options.getString("list_key");
        query.listType = options.getString("list_type");
        // Initial size 15 and page size 30. If the first page uses the initial size, three pages
        // hold 15 + 30 + 30 = 75 posts.
        // (the request keeps one limit: the first page's 15)
        query.limit = 15;
        query.apiTag = options.getString("filter_value");
        query.apiFilterType = options.getString("filter_type");
        query.apiSection = options.getString("filter_param");
        query.apiSort = options.getString("sort");
        query.apiOrder = options.getString("sort_order");
        query.unreadOnly = options.getBoolean("include_created_post", false);
        query.cacheKeyBase = options.getString("group_id");
        query.orderedCacheKeyBase = options.getString("user_id");

        return query;
    }
}
