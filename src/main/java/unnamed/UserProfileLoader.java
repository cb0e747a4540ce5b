/*
 * Fetches one user's profile through the API and answers with the user entity from the post
 * manager. The request goes through the shared error and retry handling, and its body is saved
 * before the entity is looked up by id. Errors still reach the subscriber after reportError sees
 * them.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.group.core.api.retrofit.exceptions.ApiResponseException;
import com.lordelio.android.group.core.api.retrofit.services.ApiService;
import com.lordelio.android.group.core.model.api.ApiUserProfilesResponse;

import java.util.ArrayList;
import java.util.List;
import rx.Observable;

public class UserProfileLoader extends BaseGroupRepository {
  public UserProfileLoader(ApiService apiService, CoreDataController api, AocSettings groupStore,
      SessionManager groupRepository) {
    super(apiService, api, groupStore, groupRepository);
  }

  public Observable<ProfileEntity> loadProfiles(String userId) {
    // The one-element list joins to the id itself: "42" becomes "42", with no comma.
    List<String> list = new ArrayList<>();
    list.add(userId);
    return apiService.getUserProfilesByUserIds(TextUtils.join(",", list)).compose(ApiErrorHandling.errorHandlingTransformer())
        .map(ResponseBodyUnpacker.getInstance())
        .doOnError(ProfileErrorHandler.of(this, userId))
        .doOnNext(ProfileSaveAction.of(this))
        .flatMap(ProfileCacheMapper.of(this, userId));
  }

  void reportError(String userId, Throwable throwable) {
    // Only an ApiResponseException marks the user as not found; other errors, such as timeouts,
    // change nothing here.
    if (throwable instanceof ApiResponseException) {
      groupStore.getPostManager().markUserNotFound("", userId, "");
    }
  }

  void saveProfiles(ApiUserProfilesResponse response) {
    new UserProfilesTask(groupStore, userStore, statusStore).onResponse(response, null);
  }

  Observable loadCachedProfile(String userId, ApiUserProfilesResponse response) {
    return Observable.just(groupStore.getPostManager().findOrCreateUser(userId, ""));
  }
}
