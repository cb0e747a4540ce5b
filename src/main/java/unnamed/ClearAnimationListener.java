/*
 * Clears the animation from the wrapped view when the animation ends and leaves the view's
 * visibility unchanged. The start and repeat callbacks are empty, so only the end of an animation
 * has any effect.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.lordelio.android.chat.component.group.postlist.CombinedGroupPostListActivity;

public class ClearAnimationListener implements Animation.AnimationListener {

    final CombinedGroupPostListActivity activity;
    final View view;

    public ClearAnimationListener(CombinedGroupPostListActivity activity, View view) {
        super();
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
