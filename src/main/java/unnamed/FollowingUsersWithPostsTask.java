/*
 * Lists the users the current user follows, along with their posts. BaseListTask builds the
 * request against the endpoint returned here. The parsed ApiUsersWithPostsResponse is saved by the
 * post manager under the inherited listKey and refresh flag.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUsersWithPostsResponse;

public class FollowingUsersWithPostsTask extends BaseListTask {

    @Override
    protected String getEndpoint() {
        return getHelper().getFollowingUsersWithPostsUrl();
    }

    public FollowingUsersWithPostsTask(Intent _intent) {
        super(_intent);
        // taskName is set after the base constructor has read the Intent.
        taskName = "FollowingUsersWithPostsTask";
    }

    @Override
    protected ApiResponse parseResponse(String json) {
        return JsonUtils.fromJson(json, ApiUsersWithPostsResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        final ApiUsersWithPostsResponse usersWithPostsResponse = (ApiUsersWithPostsResponse) response;
        getDataManager().getPostManager().saveUsersWithPosts(usersWithPostsResponse, listKey, refresh);
    }

}
