/*
 * Runnable queued onto the database thread by MultiCategoryGroupsTask that merges the groups from
 * all categories in one response into a single list and syncs it under the owning task's list key.
 * It reads loadMode and listKey from the owner, so those fields must be set before the handler
 * runs.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiCategorizedGroupsResponse;
import com.lordelio.android.group.core.model.api.ApiGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;

class CategorizedGroupsResponseHandler implements Runnable {

    final MultiCategoryGroupsTask owner;
    final ApiCategorizedGroupsResponse response;

    CategorizedGroupsResponseHandler(MultiCategoryGroupsTask owner, ApiCategorizedGroupsResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        // A response with no categories changes nothing: no clear, no flag reset and no sync.
        if (response.data.categories != null) {

            // load mode 0 starts a fresh list
            if (owner.loadMode == 0)
                owner.getDataManager().clearGroupCategories(owner.listKey);

            // make them unique across categories, keyed by group id
            LinkedHashMap<String, ApiGroup> uniqueItems = new LinkedHashMap<>();
            for (ApiCategorizedGroupsResponse.Categories category : response.data.categories) {
                for (ApiGroup item : category.groups) {
                    // A later category overwrites the stored object for a repeated id, but the key
                    // keeps its first position; e.g. group "a" in categories 1 and 3 appears once,
                    // at its first slot, holding the category-3 object.
                    uniqueItems.put(item.id, item);
                }
            }

            owner.getDataManager().setGroupListFlag(owner.listKey, false, null);
            owner.getDataManager().getGroupManager().syncGroupsForUser(owner.listKey, new ArrayList<>(uniqueItems.values()));
        }
    }

}
