/*
 * Animation listener that, at the end of an animation, sets the wrapped view to GONE and then
 * removes the animation from it. Starting or repeating the animation has no effect.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.lordelio.android.chat.component.group.postlist.CombinedGroupPostListActivity;

public class HideViewAnimationListener implements Animation.AnimationListener {
    
    final CombinedGroupPostListActivity activity;
    final View view;
    
    public HideViewAnimationListener(CombinedGroupPostListActivity activity, View view) {
        super();
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view is hidden before clearAnimation runs, so it is already out of layout when the
        // animation is dropped.
        view.setVisibility(View.GONE);
        view.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
