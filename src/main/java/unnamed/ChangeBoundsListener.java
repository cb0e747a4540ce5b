/*
 * Animator listener that holds a ChangeBounds transition and a ChangeBounds.a value, kept in two
 * fields. It overrides no callbacks, so every animator event uses the adapter's empty defaults.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;
import android.support.transition.ChangeBounds;

public class ChangeBoundsListener extends AnimatorListenerAdapter {
    final ChangeBounds bounds;
    final ChangeBounds.a listener;
    private ChangeBounds.a listenerCopy;

    public ChangeBoundsListener(ChangeBounds bounds, ChangeBounds.a listener) {
        this.bounds = bounds;
        this.listener = listener;
        this.listenerCopy = listener;
    }
}
