/*
 * At the end of an animation, sets the given view to GONE and then clears the animation from it;
 * the start and repeat callbacks do nothing, and the stored fragment is not read.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.lordelio.android.chat.component.group.postlist.tabs.TabsFragment;

public class HideViewAnimationListener2 implements Animation.AnimationListener {
    final TabsFragment fragment;
    final View view;
    public HideViewAnimationListener2(TabsFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        view.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
