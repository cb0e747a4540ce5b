/*
 * Holds the parameters of one list request: public fields for key, type, page, limit and API
 * filters, plus offsets and a refresh flag behind setters that return the request itself. toString
 * renders most fields but leaves out pageIndex, apiSection and apiTag.
 */
package unnamed;

public abstract class ListRequest {
    public String listKey;
    public String listType;
    private String apiNextOffset;
    private long dbOffset;
    public int pageIndex;
    public int limit;
    public String apiFilterType;
    public String apiSort;
    public String apiOrder;
    public String apiSection;
    public String apiTag;
    private boolean forceRefresh;

    public ListRequest() {

    }

    public String getApiNextOffset() {
        return this.apiNextOffset;
    }

    /**
     * Returns this so setters chain, e.g. request.setDbOffset(40).setForceRefresh(true).
     */
    public ListRequest setApiNextOffset(String apiNextOffset) {
        this.apiNextOffset = apiNextOffset;
        return this;
    }

    public long getDbOffset() {
        return this.dbOffset;
    }

    public ListRequest setDbOffset(long dbOffset) {
        this.dbOffset = dbOffset;
        return this;
    }

    public ListRequest setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
        return this;
    }

    public boolean isForceRefresh() {
        return this.forceRefresh;
    }

    @Override
    public String toString() {
        return "listKey=" + this.listKey + "', listType=" + this.listType + "', apiNextOffset=" + this.apiNextOffset + "', dbOffset=" + this.dbOffset + "', limit=" + this.limit + "', apiFilterType=" + this.apiFilterType + "', apiSort=" + this.apiSort + "', apiOrder=" + this.apiOrder + "', forceRefresh=" + this.forceRefresh;
    }
}
