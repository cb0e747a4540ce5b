/*
 * Query whose cache key has the form "general-nearby-group-<type>-<sort>-<order>"; the no-argument
 * constructor passes "time", "desc" and "geo".
 */
package unnamed;

public class NearbyGroupQuery extends GroupRequestParams {
    public NearbyGroupQuery() {
        super("time", "desc", "geo");
    }

    protected NearbyGroupQuery(String start, String dir, String type) {
        super(start, dir, type);
    }

    @Override
    public String cacheKey() {
        return "general-nearby-group-" + type + "-" + sort + "-" + order;
    }
}
