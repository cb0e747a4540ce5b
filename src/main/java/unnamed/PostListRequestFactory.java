package unnamed;

import android.text.TextUtils;

public final class PostListRequestFactory {
    public static ListQuery buildFeedRequest(FeedRequestParams params) {
        ListQuery request = ListQuery.create();
        request.setPaged(true);
        request.sortType = params.sortType;
        request.sortOrder = params.sortOrder;
        request.filterType = params.filterType;
        request.backfill = true;
        request.requestKey = params.requestKey();
        // Feed requests use a fixed limit and offset of 1000. Tab requests use params.limit for
        // both.
        request.limit = 1000;
        request.offset = 1000;
        request.useExtraParam = true;

        String featured = params.featuredName;
        // For the geo filter only, an empty name or "W1" becomes "G1", and the request filters on
        // country. Other filter types leave filterKey and filterValue unset.
        if ("featured_geo".equals(params.filterType)) {
            if (TextUtils.isEmpty(params.featuredName) || "W1".equals(params.featuredName)) {
                featured = "G1";
            }

            request.filterKey = "country";
            request.filterValue = featured;
        }

        return request;
    }

    public static ListQuery buildTabRequest(MyGroupRequestParams params) {
        ListQuery request = ListQuery.create();
        request.setPaged(true);
        request.listId = params.userId;
        request.sortType = params.sortType;
        request.sortOrder = params.sortOrder;
        request.filterType = params.filterType;
        request.offset = params.limit;
        request.limit = params.limit;
        request.requestKey = params.requestKey();
        return request;
    }
}
