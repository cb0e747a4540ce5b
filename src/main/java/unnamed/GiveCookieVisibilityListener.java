/*
 * Sets the give-cookie view's state to 1 when its animation starts. At the end, it hides the icon
 * view with GONE and sets state 0. Android calls onAnimationEnd after a cancel too, so the state
 * returns to 0 either way.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lordelio.android.chat.component.coin.GiveCookieView;

public class GiveCookieVisibilityListener extends AnimatorListenerAdapter {
    final GiveCookieView view;

    public GiveCookieVisibilityListener(GiveCookieView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);

        GiveCookieView.setState(this.view, 1);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        GiveCookieView.getIconView(this.view).setVisibility(View.GONE);
        GiveCookieView.setState(this.view, 0);
    }
}
