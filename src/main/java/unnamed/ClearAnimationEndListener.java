/*
 * Animation listener that, once the animation ends, calls clearAnimation on the view it was built
 * with, so the finished animation is removed from that view. The start and repeat callbacks do
 * nothing, and the view's visibility is left as it is.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.lordelio.android.chat.component.group.postlist.CombinedGroupPostListActivity;

public class ClearAnimationEndListener implements Animation.AnimationListener {

    final CombinedGroupPostListActivity activity;
    final View view;
    
    public ClearAnimationEndListener(CombinedGroupPostListActivity activity, View view) {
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
