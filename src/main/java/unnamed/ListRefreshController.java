package unnamed;

public class ListRefreshController {
    private CoreDataController store;
    protected GroupApiTaskController view;

    public ListRefreshController(CoreDataController store, GroupApiTaskController view) {
        this.store = store;
        this.view = view;
    }

    /**
     * Turns forced feed fetching off on the task controller.
     */
    public void stopLoading() {
        this.view.forceFeedFetch(false);
    }
}
