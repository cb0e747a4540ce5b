/*
 * Integer setting under key "showTopTab", shared by Taplytics and PermissionStore with default 0.
 * setValue stores each update and getValue reloads it.
 */
package unnamed;

import android.content.Context;

public class ShowTopTabVar extends AbstractTaplyticsVar<Number> {
  
  public ShowTopTabVar(Context context) {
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
    return "showTopTab";
  }
  
  public Number loadValue() {
    // Returns 0 when nothing has been stored yet.
    return prefs.getInt("showTopTab", 0);
  }
  
  public void saveValue(Number value) {
    prefs.putInt("showTopTab", value.intValue());
  }
}
