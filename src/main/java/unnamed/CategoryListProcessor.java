/*
 * Writes a categorized-groups response into local storage on the database thread. For each
 * returned category it saves the paging state under the task's listKey and then saves that
 * category's groups. When the task type is 0, the existing list items are hidden once, before the
 * first category's groups are saved. A response with no categories changes nothing.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiCategorizedGroupsResponse;

class CategoryListProcessor implements Runnable {
    final CategorizedGroupsTask task;
    final ApiCategorizedGroupsResponse response;

    CategoryListProcessor(CategorizedGroupsTask task, ApiCategorizedGroupsResponse response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        if (response.data.categories != null) {
            boolean firstCategory = true;
            for (ApiCategorizedGroupsResponse.Categories categories : response.data.categories) {
                String nextOffset = categories.next_offset;
                boolean hasMore = categories.has_next;
                // Every category writes to the same listKey, so with several categories the paging
                // state of the last one is what remains.
                task.getDataManager().getGroupCategoryManager().saveGroupList(task.listKey, hasMore, nextOffset);
                // Hiding happens only once, so groups saved from later categories in the same
                // response are not hidden by this pass.
                if (task.type == 0 && firstCategory) {
                    task.getDataManager().getGroupManager().hideGroupListItems(task.listKey);
                }
                firstCategory = false;

                task.getDataManager().getGroupManager().saveGroupsForUser(task.listKey, categories.groups);
            }
        }
    }
}
