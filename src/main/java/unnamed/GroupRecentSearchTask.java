/*
 * Builds the current user's recent group list on a background executor. The stored comma-separated
 * id string is split, the groups are fetched by id, and each group found becomes a PostItem. On
 * the main thread the items that pass excludeHidden are shown, or the list is hidden and cleared
 * when none were found.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class GroupRecentSearchTask extends AsyncTask<Void, Void, ArrayList<PostItem>> {
    final GroupSearchPresenter group;

    GroupRecentSearchTask(GroupSearchPresenter group) {
        this.group = group;
    }

    @Override
    protected ArrayList<PostItem> doInBackground(Void... voids) {
        ArrayList<PostItem> items = new ArrayList<>();

        String currentUserId = AppController.getInstance().getSettingsStore().getUserIdOrNull();
        List<AvailableGroup> groups = new ArrayList<>();

        List<String> groupIds = StringUtil.splitCommas(AppController.getInstance().getUserState().getGroupSearchHistory(currentUserId));
        HashMap<String, AvailableGroup> result = group.getApiService().getGroupsByIds(groupIds);

        // Walking groupIds rather than the map keeps the stored history order, and ids the map has
        // no group for are skipped.
        for (String id : groupIds) {
            AvailableGroup g = result.get(id);
            if (g != null) {
                groups.add(g);
                PostItem item = PostItem.getOrCreate(g);
                items.add(item);
            }
        }
        return items;
    }

    @Override
    protected void onPostExecute(ArrayList<PostItem> items) {
        // The check counts items before excludeHidden, so if every group is filtered out, the list
        // is still shown, with no rows.
        if (items.size() > 0) {
            group.adapter.setItemsAndExtras(null, group.excludeHidden(items));
            group.resultHandler.showListAndClear();
        } else {
            group.resultHandler.hideListAndClear();
        }
    }
}
