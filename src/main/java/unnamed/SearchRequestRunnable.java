/*
 * Calls performSearch on the controller with a stored request; handleSearchTrigger posts one to
 * the main looper, so the search runs on the main thread.
 */
package unnamed;

final class SearchRequestRunnable implements Runnable {
    private final UserSearchController controller;
    private final SearchRequestEvent request;

    private SearchRequestRunnable(UserSearchController controller, SearchRequestEvent request) {
        this.controller = controller;
        this.request = request;
    }

    public static Runnable create(UserSearchController controller, SearchRequestEvent request) {
        return new SearchRequestRunnable(controller, request);
    }

    @Override
    public void run() {
        controller.performSearch(request);
    }
}
