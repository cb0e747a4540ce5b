/*
 * Stores a post list response that holds one entry per group. onResponse reads the list state and
 * schedules handlePosts on the database thread, which saves each group, updates the shared state
 * from it and saves its posts under the query's list key. A forced refresh also clears per-group
 * data first, and a response with no groups removes the group keyed by the list key.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiPostListResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;

import java.util.ArrayList;

public class PostListTask extends ApiRequestHandler {

    private static final String KEY = "PostListTask::onProcess()";

    public PostListTask(CoreDataController requestManager, AocSettings executor, SessionManager connection) {
        super(requestManager, executor, connection);
    }

    @Override
    protected String getEndpointKey() {
        return KEY;
    }

    @Override
    public void onResponse(ApiResponse response, ListRequest request) {
        final PostListQuery query = (PostListQuery) request;
        ApiPostListResponse postListResp = (ApiPostListResponse) response;
        getPagination().begin(getEndpointKey());

        final UserProfile profile = requestManager.getReadStatusManager().getOrCreateState(query.listKey, query.listType);

        if (response != null) {
            final ApiPostListResponse finalResponse = postListResp;

            requestManager.runOnDbThread(new Runnable() {
                @Override
                public void run() {
                    handlePosts(finalResponse, profile, query);
                }
            });
        }
    }

    final void handlePosts(ApiPostListResponse postListResp, UserProfile profile, PostListQuery query) {
        getPagination().begin(getEndpointKey());
        // The same state object is updated once per group, so after the loop it holds the last
        // group's has_next and next_offset.
        for (ApiPostListResponse.ApiGroupData data : postListResp.data.groups) {

            requestManager.getGroupManager().saveGroup(data);

            profile.setOnline(data.has_next);
            profile.setLocation(data.next_offset);
            profile.setLastSeenAt(System.currentTimeMillis());
            requestManager.getReadStatusManager().updatePostListState(profile);
            // On a forced refresh the group's post ids are collected and passed with the group id
            // to deleteReadPosts, e.g. posts p1 and p2 give [p1, p2] and no posts give an empty
            // list; the group's local status is set to -2.
            if (query.isForceRefresh()) {
                ArrayList<String> ids = new ArrayList<String>();
                if (data.posts != null) {
                    for (int i = 0; i < data.posts.length; i++) {
                        ids.add(data.posts[i].id);
                    }
                }
                if (! query.useCache) {
                    requestManager.getPostCache().clearFeed(data.id, query.listType);
                }
                requestManager.setPostLocalStatus(data.id, query.listType, -2);
                requestManager.deleteReadPosts(data.id, query.listType, ids);
            }
            requestManager.savePosts(query.listKey, query.listType, data.posts, true, getPagination());
        }

        if (postListResp.data.groups.length == 0) {
            requestManager.getGroupManager().removeGroup(query.listKey);
        }
        getPagination().end(getEndpointKey());
    }
}
