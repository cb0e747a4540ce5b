/*
 * Base for API response callbacks. It holds the data controller, settings and session manager
 * given at construction, plus a TraceLogger of its own. Subclasses add onResponse and an endpoint
 * key.
 */
package unnamed;

public abstract class ApiRequestHandler implements ApiResponseCallback {
    protected CoreDataController requestManager;
    protected AocSettings apiClient;
    protected TraceLogger pagination = new TraceLogger();
    protected SessionManager executor;

    public ApiRequestHandler(CoreDataController requestManager, AocSettings apiClient, SessionManager executor) {
        this.requestManager = requestManager;
        this.apiClient = apiClient;
        this.executor = executor;
    }

    protected abstract String getEndpointKey();

    public TraceLogger getPagination() {
        return pagination;
    }
}
