/*
 * Animator listener tied to a Transition. On start it adds the animator to the collection returned
 * by Transition.a for that transition. On end it removes the animator from that collection and
 * from the activeAnimators map.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.transition.Transition;
import android.support.v4.util.ArrayMap;

public class TransitionAnimatorListener extends AnimatorListenerAdapter {
    final Transition transition;
    final ArrayMap activeAnimators;

    public TransitionAnimatorListener(Transition transition, ArrayMap runningAnimators){
        super();
        this.transition = transition;
        this.activeAnimators = runningAnimators;
    }
    @Override
    public void onAnimationStart(final Animator animation) {
        Transition.a(this.transition).add(animation);
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        this.activeAnimators.remove(animation);
        Transition.a(this.transition).remove(animation);
    }
}
