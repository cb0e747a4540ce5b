/*
 * Saves each user profile in the response through the post manager, only when the response is
 * non-null and reports success. Unlike the list tasks it does not go through runOnDbThread, and it
 * ignores the request.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUserProfileResponse;
import com.lordelio.android.group.core.model.api.ApiUserProfilesResponse;

public class UserProfilesTask extends ApiRequestHandler {

    public UserProfilesTask(CoreDataController requestManager, AocSettings executor, SessionManager conection) {
        super(requestManager, executor, conection);
    }

    @Override
    protected String getEndpointKey() {
        return null;
    }

    @Override
    public void onResponse(ApiResponse response, ListRequest request) {
        final ApiUserProfilesResponse postListResp = (ApiUserProfilesResponse)response;
        if (response != null) {
            if (postListResp.isSuccess()) {
                for(ApiUserProfileResponse.UserProfileInfo profile: postListResp.data.users) {
                    requestManager.getPostManager().saveUserProfile(profile, true);
                }
            }
        }
    }

}
