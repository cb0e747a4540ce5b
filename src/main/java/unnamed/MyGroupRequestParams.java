/*
 * Group request params preset with "score", "desc" and "approved", plus an optional userId.
 */
package unnamed;

public class MyGroupRequestParams extends GroupRequestParams {
    public String userId;

    public MyGroupRequestParams() {
        super("score", "desc", "approved");
    }

    public MyGroupRequestParams(String userId) {
        this();

        this.userId = userId;
    }

    @Override
    public String cacheKey() {
        // The key uses only filter, sortBy and order, so instances that differ only in userId
        // share it.
        return "mygroup-" + filter + "-" + sortBy + "-" + order;
    }
}
