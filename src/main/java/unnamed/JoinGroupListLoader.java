package unnamed;

import android.text.TextUtils;

import com.lordelio.android.group.core.otto.response.MultiGroupListResponseEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * The groups of the categories the user picked, offered for joining: one worldwide list over all
 * of the picked categories, fetched in one request (fetchCategoryItems), one key per category.
 */
public class JoinGroupListLoader extends CategorizedNearbyGroupList {
    private final ArrayList<String> categoryIds;

    public JoinGroupListLoader(GroupApiTaskController controller, CoreDataController repository, String listId, ArrayList<String> categoryIds) {
        super(controller, repository, listId, new NearbyConfig(TextUtils.join(",", categoryIds), false));
        this.categoryIds = categoryIds;
    }

    @Override
    public void notifyChanged() {
        if (hasHandlers()) {
            fireDataChanged();
            store.fetchCategoryItems(getKey(), categoryIds, getUserId());
        }
    }

    @Override
    public void onReady() {
        if (hasHandlers() && !isLoaded()) {
            store.fetchCategoryItems(getKey(), categoryIds, getUserId());
        }
    }

    @Subscribe
    public void onMultiGroupListResponse(MultiGroupListResponseEvent e) {
        if (TextUtils.equals(e.response.value, getUserId())) {
            startLoad();
        }
    }
}
