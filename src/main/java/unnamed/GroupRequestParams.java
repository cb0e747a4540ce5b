package unnamed;

/**
 * A group list request: its sort, its order and its filter, and how many groups a page holds.
 * Subclasses name the cache key that the list's rows are stored and answered under.
 */
public abstract class GroupRequestParams {
    public String sort;
    public String sortBy;
    public String sortType;
    public String order;
    public String sortOrder;
    public String filter;
    public String filterType;
    public String type;
    public String scope;
    public int pageSize = 20;

    protected GroupRequestParams(String sort, String order, String filter) {
        this.sort = this.sortBy = this.sortType = sort;
        this.order = this.sortOrder = order;
        this.filter = this.filterType = this.type = this.scope = filter;
    }

    public abstract String cacheKey();

    public String requestKey() {
        return cacheKey();
    }

    public String toKey() {
        return cacheKey();
    }

    public String build() {
        return cacheKey();
    }
}
