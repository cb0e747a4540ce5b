/*
 * Gives subclasses the context and a PermissionStore built from it for storing values.
 */
package unnamed;

import android.content.Context;

public abstract class PrefVar {

  protected Context context;
  
  protected PermissionStore prefs;

  public PrefVar(Context context) {
    this.context = context;
    prefs = new PermissionStore(context);
  }
}
