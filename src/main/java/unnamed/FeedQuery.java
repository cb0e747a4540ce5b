package unnamed;

/**
 * One list request: how it is sorted (its type), in which direction, and which scope (a category
 * key, "all", "featured") it reads. Queries that differ in any of the three are cached apart.
 */
public class FeedQuery {
    public final String type;
    public final String order;
    public final String direction;
    public final String scope;

    public FeedQuery(String sorting, String direction, String scope) {
        this.type = sorting;
        this.order = direction;
        this.direction = direction;
        this.scope = scope;
    }

    public String cacheKey() {
        return "feed-" + scope + "-" + type + "-" + order;
    }

    public String getKey() {
        return cacheKey();
    }

    public String toKey() {
        return cacheKey();
    }
}
