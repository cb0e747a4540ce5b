/*
 * Declares three animator operations: start, start with a listener adapter, and end.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

interface AnimatorController {
    void startAnimation(Animator animator);

    void startAnimationWithListener(Animator animator, AnimatorListenerAdapter listener);

    void endAnimation(Animator animator);
}
