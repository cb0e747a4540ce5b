/*
 * Binds a UserProfileLoader and a user id, so each error seen in loadProfiles reaches reportError
 * with that id; a non-Throwable value fails the cast.
 */
package unnamed;

import rx.functions.Action1;

final class ProfileErrorHandler implements Action1 {
  private final UserProfileLoader owner;
  private final String key;

  private ProfileErrorHandler(UserProfileLoader owner, String key) {
    this.owner = owner;
    this.key = key;
  }

  public static Action1 of(UserProfileLoader owner, String key) {
    return new ProfileErrorHandler(owner, key);
  }

  @Override
  public void call(Object o) {
    owner.reportError(key, (Throwable) o);
  }
}
