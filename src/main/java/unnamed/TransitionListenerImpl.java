/*
 * Holds an owner and a map of lists. Its a(Transition) removes the given transition from the list
 * that transitionMap stores under the owner's b field.
 */
package unnamed;

import android.support.transition.Transition;

import java.util.ArrayList;
import android.support.v4.util.ArrayMap;

class TransitionListenerImpl extends gi {
  final gj.a owner;
  final ArrayMap transitionMap;

  TransitionListenerImpl(gj.a owner, ArrayMap transitionMap) {
    super();
    this.owner = owner;
    this.transitionMap = transitionMap;
  }

  @Override
  public void a(Transition transition) {
    ((ArrayList)this.transitionMap.get(this.owner.b)).remove(transition);
  }
}
