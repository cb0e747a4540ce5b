/*
 * Stores the current user's own post list: onResponse reads the list state for the query and, for
 * a non-null response, schedules handleSelfPosts on the database thread. That method updates the
 * state, resets the list on a forced refresh and saves the posts between pagination begin and end
 * calls.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiPostDetailResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUserPostListResponse;

public class SelfPostListTask extends ApiRequestHandler {
    private static final String KEY = "SelfPostListTask::onProcess()";

    public SelfPostListTask(CoreDataController requestManager, AocSettings executor, SessionManager connection) {
        super(requestManager, executor, connection);

    }

    @Override
    protected String getEndpointKey() {
        return KEY;
    }

    @Override
    public void onResponse(ApiResponse response, ListRequest request) {
        final PostListQuery query = (PostListQuery) request;
        ApiUserPostListResponse postListResp = (ApiUserPostListResponse) response;
        final UserProfile profile = requestManager.getReadStatusManager().getOrCreateState(query.listKey, query.listType);
        if (postListResp != null) {
            final ApiUserPostListResponse finalResponse = postListResp;
            requestManager.runOnDbThread(new Runnable() {
                @Override
                public void run() {
                    handleSelfPosts(finalResponse, profile, query);
                }
            });
        }
    }

    /**
     * Unlike the other post tasks, this sets no last-seen time, and a forced refresh sets the
     * local status to query.type rather than a fixed value.
     */
    final void handleSelfPosts(ApiUserPostListResponse postListResp, UserProfile profile, PostListQuery query) {
        getPagination().begin(getEndpointKey());
        ApiPostDetailResponse.Data data = postListResp.data;
        profile.setOnline(data.has_next);
        profile.setLocation(data.next_offset);
        requestManager.getReadStatusManager().updatePostListState(profile);
        if (query.isForceRefresh()) {
            requestManager.setPostLocalStatus(query.listKey, query.listType, query.type);
            requestManager.getPostCache().clearPostListItems(query.listKey, query.listType, true);
        }
        // Posts are saved with an empty list type rather than query.listType, unlike the status
        // and clearing calls above.
        requestManager.savePosts(query.listKey, "", data.posts, true, getPagination());
        getPagination().end(getEndpointKey());
    }
}
