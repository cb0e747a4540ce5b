/*
 * Animation listener that hides the given view with GONE when the animation ends and then clears
 * the animation from it. The start and repeat callbacks do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.lordelio.android.chat.component.group.postlist.CombinedGroupPostListActivity;

public class HideAndClearAnimationListener implements Animation.AnimationListener {
    
    final CombinedGroupPostListActivity activity;
    final View view;

    public HideAndClearAnimationListener(CombinedGroupPostListActivity activity, View view) {
        super();
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Visibility changes first, so the view already takes no layout space when its animation
        // is removed.
        view.setVisibility(View.GONE);
        view.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
