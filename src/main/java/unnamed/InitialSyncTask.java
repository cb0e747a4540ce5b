package unnamed;

import android.os.AsyncTask;

import java.util.List;

final class InitialSyncTask extends AsyncTask<Void, Void, Void> {

    /**
     * Fetches 50 items only when the stored list for this query is null or empty, judged from its
     * first item.
     */
    protected Void ensureFeedLoaded(Void... params) {
        FeedQuery query = new FeedQuery("time", "desc", "all");
        List<GroupCategoryListItem> posts = AppContext.getInstance().getDbManager().getGroupCategoryItemsPage(query.getKey(), 0, 1);
        if (posts == null || posts.size() == 0) {
            AppContext.getInstance().getProfile().fetchSortedGroups(null, query.order, query.direction, query.type, query.getKey(), 50);
        }
        return null;
    }

    /**
     * Runs on the main thread after the fetch and does nothing here.
     */
    protected void onSyncFinished(Void result) {
    }

    @Override
    protected Void doInBackground(Void[] params) {
        return ensureFeedLoaded(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onSyncFinished(result);
    }
}
