/*
 * Animation listener that clears the animation from the view it was built with when the animation
 * ends; the start and repeat callbacks do nothing, and the stored fragment is not read here.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.lordelio.android.chat.component.group.postlist.tabs.TabsFragment;

public class ClearAnimationListener2 implements Animation.AnimationListener {
    final TabsFragment fragment;
    final View view;
    public ClearAnimationListener2(TabsFragment fragment, View view) {
        this.fragment = fragment;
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
