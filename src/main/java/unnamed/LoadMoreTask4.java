/*
 * Loads the next page of a post list off the main thread and hands it to the list's view. The
 * background step queries records from the loader's lastUpdateTime cursor. It moves that cursor to
 * the last returned item's id and sets the loader's endOfList flag from the stored read status.
 * The main-thread step logs an analytics event when an empty page arrives while the list is not at
 * its end, then passes the page to feedView. All state it reads and writes lives on the shared
 * PostListLoader2, and the cursor moves only when a non-empty page arrives.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

        class LoadMoreTask4 extends AsyncTask<Void, Void, List<PostListItem>> {
    final PostListLoader2 loader;
    /**
     * Passed unchanged to showPosts.
     */
    final HashMap params;

    LoadMoreTask4(PostListLoader2 loader, HashMap params) {
        this.loader = loader;
        this.params = params;
    }

    @Override
    protected List<PostListItem> doInBackground(Void... unused) {
        return loadMorePosts(unused);
    }

    @Override
    protected void onPostExecute(List<PostListItem> cntItems) {
        dispatchLoadMoreResult(cntItems);
    }

    protected List<PostListItem> loadMorePosts(Void[] unused) {
        loader.loadingMore = false;
        if (loader.isDebugEnabled()) Log.d("GeneralPostListLoader", "asyncLoadMore, before: mLastPostDbId= " + loader.lastUpdateTime + " listKey=" + loader.listKey);
        // Query the db for the next page after the last loaded post
        List<PostListItem> cntItems = loader.repository.getUserPostRecords(loader.listKey, loader.listSuffix, loader.lastUpdateTime, loader.limit + 1, 0);

        UserProfile state = loader.repository.getReadStatus(loader.listKey, loader.listSuffix);

        // endOfList becomes true only when a read status exists and is not online; a missing
        // status leaves the list open.
        loader.endOfList = (state != null && !state.getOnline());

        if (cntItems != null && cntItems.size() > 0) {
            // The last item's id becomes the cursor for the next query. For example, a page ending
            // with id 57 makes the next call query from 57.
            loader.lastUpdateTime = cntItems.get(cntItems.size() - 1).getId();
            if (loader.isDebugEnabled()) Log.d("GeneralPostListLoader", "asyncLoadMore after:, postId=" + cntItems.get(cntItems.size() - 1).getBody() + " mLastPostDbId= " + loader.lastUpdateTime + " listKey=" + loader.listKey);
        } else {
            if (loader.isDebugEnabled()) Log.d("GeneralPostListLoader", "asyncLoadMore after:, postId=" + cntItems + " mLastPostDbId= " + loader.lastUpdateTime + " listKey=" + loader.listKey);
        }

        loader.preloadItems(cntItems);

        return cntItems;
    }

    protected void dispatchLoadMoreResult(List<PostListItem> cntItems) {
        if (cntItems != null && cntItems.size() == 0 && !loader.endOfList) {
            ApiLogger analytics = AppCore.getDefaultInstance().getApiLogger();
            if (analytics != null) {
                analytics.log("USAGE", "LOAD_MORE_NO_CHANGES", "mListKey=" + loader.listKey + ", mListType=" + loader.listSuffix + ", mIsEndOfList=" + loader.endOfList);
            }
        }

        if (loader.isDebugEnabled()) Log.d("GeneralPostListLoader", "remoteLoadMoreCallback onPostExecute " + loader.feedView + ", mIsEndOfList=" + loader.endOfList);
        if (loader.feedView != null) {
            // An old list is always shown as ended, whatever the read status said.
            if (loader.isOldList) {
                loader.endOfList = true;
            }
            loader.feedView.showPosts(cntItems, loader.endOfList, params);
        }
    }
}
