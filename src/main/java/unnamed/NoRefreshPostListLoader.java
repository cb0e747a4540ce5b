/*
 * A PostListLoader2 whose remote load-more does nothing, so asking it to fetch more from the
 * remote side has no effect; construction forwards every argument to the parent unchanged.
 */
package unnamed;

import android.os.Bundle;

public class NoRefreshPostListLoader extends PostListLoader2 {
    public NoRefreshPostListLoader(Bundle savedInstanceState, CoreDataController apiClient, GroupApiTaskController uploader, TripleStringCallback httpRequestCallback, PostListView postListView, PostListLoader2.Loader feedOptions, int limit, String listSuffix) {
        super(savedInstanceState, apiClient, uploader, httpRequestCallback, postListView, feedOptions, limit, listSuffix);
    }

    @Override
    public void loadMoreRemote() {
    }

}
