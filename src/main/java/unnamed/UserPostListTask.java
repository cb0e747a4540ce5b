/*
 * Stores a post list response grouped by user: onResponse schedules handleUsersPosts on the
 * database thread for a non-null response, which updates the list state and saves each user's
 * posts under the query's key and type.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUsersPostListResponse;

public class UserPostListTask extends ApiRequestHandler {
    private static final String KEY = "UserPostListTask::onProcess()";

    public UserPostListTask(CoreDataController requestManager, AocSettings executor, SessionManager connection) {
        super(requestManager, executor, connection);

    }

    @Override
    protected String getEndpointKey() {
        return KEY;
    }

    @Override
    public void onResponse(ApiResponse response, ListRequest request) {
        final PostListQuery query = (PostListQuery) request;

        ApiUsersPostListResponse postListResp = (ApiUsersPostListResponse) response;
        getPagination().begin(getEndpointKey());

        if (response != null) {
            final ApiUsersPostListResponse finalResponse = postListResp;
            requestManager.runOnDbThread(new Runnable() {
                @Override
                public void run() {
                    handleUsersPosts(finalResponse, query);
                }
            });
        }
        getPagination().end(getEndpointKey());
    }

    private void handleUsersPosts(ApiUsersPostListResponse postListResp, PostListQuery query) {
        // Each user writes its has_next and next_offset into the same state, so the last user's
        // values remain. The forced-refresh reset runs only for the first user: with users A and
        // B, A's posts are saved after the reset and B's are added to them.
        for(int i=0; i<postListResp.data.users.size(); i++) {
            ApiUsersPostListResponse.UserPostsData data = postListResp.data.users.get(i);

            UserProfile profile = requestManager.getReadStatusManager().getOrCreateState(query.listKey, query.listType);
            profile.setOnline(data.has_next);
            profile.setLocation(data.next_offset);

            requestManager.getReadStatusManager().updatePostListState(profile);
            if (query.isForceRefresh() && i == 0) {
                requestManager.setPostLocalStatus(query.listKey, query.listType, 0);
                requestManager.getPostCache().clearPostListItems(query.listKey, query.listType, true);
            }
            requestManager.savePosts(query.listKey, query.listType, data.posts, true, getPagination());
        }
    }
}
