/*
 * Carries a groups response, its request and its page state so that
 * GroupsResponseHandler.handleGroupsResponse can run later on whatever thread runs this Runnable.
 * Its fields are final and set once.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiGroupsResponse;

final class GroupsResponseTask implements Runnable {
    private final ApiGroupsResponse response;
    private final ListRequest requestInfo;
    private final ListQuery pageState;
    private final GroupsResponseHandler handler;

    private GroupsResponseTask(GroupsResponseHandler handler, ApiGroupsResponse response, ListRequest requestInfo, ListQuery pageState) {
        this.handler = handler;
        this.response = response;
        this.requestInfo = requestInfo;
        this.pageState = pageState;
    }

    /**
     * Returns the task typed as a plain Runnable for the database-thread queue.
     */
    public static Runnable create(GroupsResponseHandler handler, ApiGroupsResponse response, ListRequest requestInfo, final ListQuery pageState) {
        return new GroupsResponseTask(handler, response, requestInfo, pageState);
    }

    @Override
    public void run() {
        handler.handleGroupsResponse(response, requestInfo, pageState);
    }

}
