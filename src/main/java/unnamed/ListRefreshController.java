/*
 * Gives a caller a way to stop feed loading: stopLoading calls forceFeedFetch(false) on the
 * wrapped GroupApiTaskController.
 */
package unnamed;

public class ListRefreshController {
    private CoreDataController store;
    protected GroupApiTaskController taskController;

    public ListRefreshController(CoreDataController store, GroupApiTaskController taskController) {
        this.store = store;
        this.taskController = taskController;
    }

    public void stopLoading() {
        this.taskController.forceFeedFetch(false);
    }
}
