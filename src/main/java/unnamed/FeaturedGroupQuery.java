/*
 * Nearby-group query preset for featured groups: fixed constructor arguments, 30 items per page,
 * and a cache key built from scope, type and order.
 */
package unnamed;

public class FeaturedGroupQuery extends NearbyGroupQuery {

    public String featuredName;

    public FeaturedGroupQuery() {
        super("featured", "desc", "featured_geo");
        pageSize = 30;
    }

    @Override
    public String cacheKey() {
        // Two queries differing in scope, type or order get different cache keys, and the loader
        // matches responses by this key.
        return "featured-general-nearby-group-" + scope + "-" + type + "-" + order;
    }

}
