/*
 * Maps each controller call onto pausing an Animator: start pauses it, end resumes it, and the
 * listener variant only registers the adapter as a pause listener.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimatorPauseController implements AnimatorController {

    @Override
    public void startAnimationWithListener(Animator animator, AnimatorListenerAdapter listener) {
        animator.addPauseListener(listener);
    }

    @Override
    public void startAnimation(Animator animator) {
        animator.pause();
    }

    @Override
    public void endAnimation(Animator animator) {
        animator.resume();
    }
}
