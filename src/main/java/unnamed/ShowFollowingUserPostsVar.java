/*
 * Integer setting under key "showFollowingUserPosts" for both Taplytics and PermissionStore,
 * defaulting to 0. Taplytics updates are written straight to storage, and getValue reads them
 * back.
 */
package unnamed;

import android.content.Context;

public class ShowFollowingUserPostsVar extends AbstractTaplyticsVar<Number> {

  public ShowFollowingUserPostsVar(Context context) {
    super(context);
  }

  @Override
  public void setValue(Number value) {
    saveValue(value);
  }

  @Override
  public Number getValue() {
    return loadValue();
  }
  
  @Override
  public Number getDefaultValue() {
    return defaultValue();
  }

  public Number defaultValue() {
    return 0;
  }
  
  @Override
  public String getKey() {
    return "showFollowingUserPosts";
  }

  public Number loadValue() {
    return prefs.getInt("showFollowingUserPosts", 0);
  }

  public void saveValue(Number value) {
    // intValue truncates, so a pushed 2.7 is stored as 2.
    prefs.putInt("showFollowingUserPosts", value.intValue());
  }
}
