/*
 * Group list keyed by the repository's recently-visited key. queryGroups ignores its query and
 * reads items from the repository with the fixed argument 3. Every load start requests a non-fresh
 * load.
 */
package unnamed;

import java.util.List;

public class FeaturedGroupsController extends GroupList {
    public FeaturedGroupsController(GroupApiTaskController controller, CoreDataController repository, String listId) {
        super(controller, repository, listId);
    }

    @Override
    public String getUserId() {
        return repository.getRecentlyVisitedKey();
    }

    @Override
    protected List<GroupListItem> queryGroups(String query) {
        return repository.getGroupListItems(3);
    }

    @Override
    protected void onLoadStart(boolean fresh) {
        loadAsync(false, getUserId());
    }
}
