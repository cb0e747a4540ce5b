/*
 * Builds ListQuery objects for two post lists, and both force a refresh. The featured feed is
 * filled from FeaturedGroupQuery with fixed limit and page values. The tab list is filled from
 * MyGroupRequestParams with its page size.
 */
package unnamed;

import android.text.TextUtils;

public final class PostListRequestFactory {
    public static ListQuery buildFeedRequest(FeaturedGroupQuery params) {
        ListQuery request = ListQuery.create();
        request.setForceRefresh(true);
        request.apiSort = params.sortType;
        request.apiOrder = params.sortOrder;
        request.apiFilterType = params.filterType;
        request.backfill = true;
        request.listKey = params.requestKey();
        request.limit = 1000;
        request.pageIndex = 1000;
        request.useExtraParam = true;

        String featured = params.featuredName;
        // Only the featured_geo filter sets a section and a tag. An empty or null name, or "W1",
        // becomes "G1", and any other name is passed as the tag unchanged.
        if ("featured_geo".equals(params.filterType)) {
            if (TextUtils.isEmpty(params.featuredName) || "W1".equals(params.featuredName)) {
                featured = "G1";
            }

            request.apiSection = "country";
            request.apiTag = featured;
        }

        return request;
    }

    public static ListQuery buildTabRequest(MyGroupRequestParams params) {
        ListQuery request = ListQuery.create();
        request.setForceRefresh(true);
        request.listId = params.userId;
        request.apiSort = params.sortType;
        request.apiOrder = params.sortOrder;
        request.apiFilterType = params.filterType;
        request.pageIndex = params.pageSize;
        request.limit = params.pageSize;
        request.listKey = params.requestKey();
        return request;
    }
}
