/*
 * When a transition ends, sets the given view back to alpha 1, then calls ViewHelper.resetAlpha on
 * it, and last passes this listener to the transition's b method.
 */
package unnamed;

import android.support.transition.Fade;
import android.support.transition.Transition;
import android.view.View;

public class FadeTransitionListener extends TransitionListenerBase {

    final Fade fade;
    final View view;

    public FadeTransitionListener(final Fade fade, final View view) {
        super();
        this.fade = fade;
        this.view = view;
    }

    @Override
    public void onTransitionEnd(Transition transition) {

        ViewHelper.setAlpha(view, 1f);
        ViewHelper.resetAlpha(view);
        transition.b(this);
    }
}
