/*
 * Toggles layout suppression on the ViewGroup it was given as a ChangeBounds transition runs: a
 * pause suppresses layout, while the end, and a start that comes before transitionEnded is set,
 * lift the suppression.
 */
package unnamed;

import android.support.transition.ChangeBounds;
import android.support.transition.Transition;
import android.view.ViewGroup;

public class BoundsTransitionListener extends TransitionListenerBase {
    final ChangeBounds bounds;
    final ViewGroup group;

    /**
     * Starts false, so onTransitionStart lifts suppression unless something sets this flag first.
     */
    boolean transitionEnded = false;

    public BoundsTransitionListener(final ChangeBounds bounds, final ViewGroup group) {
        super();

        this.bounds = bounds;
        this.group = group;
    }

    @Override
    public void onTransitionStart(final Transition transition) {
        if (!transitionEnded) {
            ViewGroupLayout.suppressLayout(group, false);
        }

        transition.b(this);
    }

    @Override
    public void onTransitionEnd(final Transition transition) {
        ViewGroupLayout.suppressLayout(group, false);
    }

    @Override
    public void onTransitionPause(final Transition transition) {
        ViewGroupLayout.suppressLayout(group, true);
    }
}
