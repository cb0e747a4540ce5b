/*
 * Declares three abstract overloads named a for subclasses to implement.
 */
package unnamed;

import android.support.transition.Transition;
import android.view.ViewGroup;

public abstract class gl {
  public abstract long a(ViewGroup viewGroup, Transition transition, go startValues, go endValues);

  public abstract void a(go values);

  public abstract String[] a();
}
