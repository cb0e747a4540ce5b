/*
 * Holds only the UserProfileLoader, so no user id is needed. Each ApiUserProfilesResponse is
 * passed to saveProfiles, and other input types fail the cast.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiUserProfilesResponse;
import rx.functions.Action1;

final class ProfileSaveAction implements Action1 {
  private final UserProfileLoader owner;

  private ProfileSaveAction(UserProfileLoader owner) {
    this.owner = owner;
  }

  public static Action1 of(UserProfileLoader owner) {
    return new ProfileSaveAction(owner);
  }

  @Override
  public void call(Object o) {
    owner.saveProfiles((ApiUserProfilesResponse) o);
  }
}
