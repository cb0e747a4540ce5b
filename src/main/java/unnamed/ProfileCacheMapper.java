/*
 * Binds a UserProfileLoader and a user id at creation. Each ApiUserProfilesResponse is replaced by
 * loadCachedProfile for that id and response, which is the Observable that loadProfiles flattens
 * into its result.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiUserProfilesResponse;
import rx.functions.Func1;

final class ProfileCacheMapper implements Func1 {
  private final UserProfileLoader owner;
  private final String key;

  private ProfileCacheMapper(UserProfileLoader owner, String key) {
    this.owner = owner;
    this.key = key;
  }

  public static Func1 of(UserProfileLoader owner, String key) {
    return new ProfileCacheMapper(owner, key);
  }

  @Override
  public Object call(Object o) {
    return owner.loadCachedProfile(key, (ApiUserProfilesResponse) o);
  }
}
