package unnamed;

import com.lordelio.android.chat.otto.group.NearbyRowClickEvent;
import com.squareup.otto.Subscribe;

/**
 * Group list handler of one category: a tap on the nearby row opens that category's groups,
 * near the user or worldwide as the list was made.
 */
public class NearbyGroupController extends GroupEventHandler {
    private final boolean nearby;
    private final String categoryId;

    public NearbyGroupController(GroupApiTaskController store, CoreDataController repository, String busTag, boolean nearby, String categoryId) {
        super(store, repository, busTag);
        this.nearby = nearby;
        this.categoryId = categoryId;
    }

    @Subscribe
    @Override
    public void onNearbyRowClick(NearbyRowClickEvent event) {
        AppNavigator navigator = getListener();
        if (navigator != null) {
            navigator.openCategoryGroupsNearby(categoryId, nearby);
        }
    }
}
