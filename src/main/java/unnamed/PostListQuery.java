/*
 * Holds the paging and filter settings for one post-list request and turns them into API query
 * parameters and two cache-key strings. apiFilterType, apiSort, apiOrder, limit, pageIndex and the
 * next offset are inherited from ListRequest.
 */
package unnamed;

import java.util.Map;
import android.support.v4.util.ArrayMap;

public class PostListQuery extends ListRequest {
    public int type;
    public boolean unreadOnly;
    public boolean useCache;
    public String cacheKeyBase;
    public String orderedCacheKeyBase;

    public static PostListQuery create() {
        return new PostListQuery();
    }

    public Map<String, String> toQueryMap() {
        Map<String, String> queryMap = new ArrayMap<>();
        // The section/tag pair is added only when a filter type is set; for example apiSection
        // "tag" with apiTag "x" adds tag=x.
        if (this.apiFilterType != null) {
            queryMap.put("filter", apiFilterType);

            if (this.apiSection != null && !this.apiSection.isEmpty()) {
                queryMap.put(this.apiSection, this.apiTag);
            }
        }

        queryMap.put("sort", this.apiSort);
        queryMap.put("direction", this.apiOrder);
        queryMap.put("offset", this.getApiNextOffset() == null ? "0" : this.getApiNextOffset());
        // On a forced refresh with pageIndex 3 and limit 20 the sent limit is 3; otherwise it is
        // 20. A missing next offset is sent as "0".
        queryMap.put("limit", String.valueOf(isForceRefresh() && pageIndex > 0 ? pageIndex : limit));

        return queryMap;
    }

    public String toCacheKey() {
        final int postListLimit = isForceRefresh() && pageIndex > 0 ? pageIndex : limit;
        String offset = this.getApiNextOffset() == null ? "0" : this.getApiNextOffset();
        // Uses the same limit and offset rules as toQueryMap, giving for example
        // "id:base|limit:20|filter:geo|sort:score|offset:0". A null field shows up as the text
        // "null".
        String cacheKey = "id:" + cacheKeyBase + "|"
                + "limit:" + postListLimit + "|"
                + "filter:" + this.apiFilterType + "|"
                + "sort:" + this.apiSort + "|"
                + "offset:" + offset;
        return cacheKey;
    }

    public String toOrderedCacheKey() {
        final int postListLimit = isForceRefresh() && pageIndex > 0 ? pageIndex : limit;
        String offset = this.getApiNextOffset() == null ? "0" : this.getApiNextOffset();
        // Like toCacheKey but built on orderedCacheKeyBase, with the direction added, so lists
        // that differ only in order get separate keys.
        String cacheKey = "id:" + orderedCacheKeyBase + "|"
                + "limit:" + postListLimit + "|"
                + "filter:" + this.apiFilterType + "|"
                + "sort:" + this.apiSort + "|"
                + "offset:" + offset + "|"
                + "order:" + apiOrder;
        return cacheKey;
    }

}
