/*
 * Finishes a show animation: when it ends, the view is set to VISIBLE and its animation is
 * cleared; start and repeat events are ignored.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.lordelio.android.blitz.ui.behaviors.QuickHideBehavior;

public class ShowAnimListener implements Animation.AnimationListener {
    final View view;
    final QuickHideBehavior behavior;

    public ShowAnimListener(QuickHideBehavior behavior, View view) {
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Set only at the end, so the view keeps its earlier visibility while the animation plays.
        view.setVisibility(View.VISIBLE);
        view.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
