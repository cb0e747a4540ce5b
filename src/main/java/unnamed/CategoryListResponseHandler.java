/*
 * Runnable run on the database thread for GroupCategoryListTask that stores the paging state of a
 * category-list response, then saves its categories under the task's list key, clearing the old
 * items first on a fresh load.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiCategories;
import com.lordelio.android.group.core.model.api.ApiGroupCategoryListResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;

class CategoryListResponseHandler implements Runnable {

    final GroupCategoryListTask task;
    final ApiResponse response;

    CategoryListResponseHandler(GroupCategoryListTask task, ApiResponse response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        // The cast relies on the task having parsed an ApiGroupCategoryListResponse, and data is
        // read without an isSuccess check here or in the task.
        ApiGroupCategoryListResponse response = (ApiGroupCategoryListResponse) this.response;
        String next_offset = response.data.next_offset;
        boolean hasNext = response.data.has_next;



        // has_next and next_offset are written before the items are cleared or saved.
        task.getDataManager().setGroupCategory(task.listKey, hasNext, next_offset);

        // load mode 0 starts a fresh list
        if (task.loadMode == 0)
            task.getDataManager().clearGroupCategoryListItems(task.listKey);

        ApiCategories[] items = response.data.categories;
        task.getDataManager().saveCategories(task.listKey, items);
    }
}
