/*
 * Finishes a hide animation: when it ends, the view is set to GONE and its animation is cleared;
 * start and repeat events are ignored.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.lordelio.android.blitz.ui.behaviors.QuickHideBehavior;

public class HideAnimListener implements Animation.AnimationListener {
    final View view;
    final QuickHideBehavior behavior;

    public HideAnimListener(QuickHideBehavior behavior, View view) {
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Set at the end, not the start, so the view stays visible while the animation plays.
        view.setVisibility(View.GONE);
        view.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
