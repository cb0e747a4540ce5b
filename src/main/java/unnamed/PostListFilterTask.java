/*
 * Stores a filtered post list response: onResponse fetches the list state for the query's key and
 * type, then schedules handleFilteredPosts on the database thread for a non-null response. That
 * method updates the state, resets the list on a forced refresh and saves the posts between
 * pagination begin and end calls keyed by KEY.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiPostDetailResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;

public class PostListFilterTask extends ApiRequestHandler {

    private static final String KEY = "PostListFilterTask::onProcess()";

    public PostListFilterTask(CoreDataController requestManager, AocSettings executor, SessionManager connection) {
        super(requestManager, executor, connection);
    }

    @Override
    protected String getEndpointKey() {
        return KEY;
    }

    @Override
    public void onResponse(ApiResponse response, ListRequest request) {
        final PostListQuery query = (PostListQuery) request;

        ApiPostDetailResponse postListResp = (ApiPostDetailResponse) response;

        // The state is fetched or created even when the response is null, before anything is
        // scheduled.
        final UserProfile profile = requestManager.getReadStatusManager().getOrCreateState(query.listKey, query.listType);

        if (postListResp != null) {
            final ApiPostDetailResponse finalResponse = postListResp;
            requestManager.runOnDbThread(new Runnable() {
                @Override
                public void run() {
                    handleFilteredPosts(profile, finalResponse, query);
                }
            });
        }
    }

    final void handleFilteredPosts(UserProfile profile, ApiPostDetailResponse postListResp, PostListQuery query) {
        getPagination().begin(getEndpointKey());
        profile.setOnline(postListResp.data.has_next);
        profile.setLocation(postListResp.data.next_offset);
        profile.setLastSeenAt(System.currentTimeMillis());

        if (query.isForceRefresh()) {
        }

        requestManager.getReadStatusManager().updatePostListState(profile);

        // On a forced refresh the list's local status is set to 0 and its cached items cleared
        // before saving, so the saved page replaces older ones; the feed is cleared only when the
        // query does not use the cache.
        if (query.isForceRefresh()) {

            requestManager.setPostLocalStatus(query.listKey, query.listType, 0);
            if (! query.useCache) {
                requestManager.getPostCache().clearFeed(query.listKey, query.listType);
            }
            requestManager.getPostCache().clearPostListItems(query.listKey, query.listType, true);
        }

        requestManager.savePosts(query.listKey, query.listType, postListResp.data.posts, true, getPagination());
        getPagination().end(getEndpointKey());
    }
}
