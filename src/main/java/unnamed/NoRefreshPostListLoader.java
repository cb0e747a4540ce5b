package unnamed;

import android.os.Bundle;

/**
 * Loader variant whose remote load-more does nothing.
 */
public class NoRefreshPostListLoader extends PostListLoader2 {
    public NoRefreshPostListLoader(Bundle savedInstanceState, Api apiClient, Store uploader, TripleStringCallback httpRequestCallback, PostListView postListView, FeedOptions feedOptions, int limit, String listSuffix) {
        super(savedInstanceState, apiClient, uploader, httpRequestCallback, postListView, feedOptions, limit, listSuffix);
    }

    @Override
    public void loadMoreRemote() {
    }

}
