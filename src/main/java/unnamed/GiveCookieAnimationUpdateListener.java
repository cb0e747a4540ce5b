/*
 * Forwards each frame's animated value to ViewUtils.setAnimatedValue for the give-cookie view.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.lordelio.android.chat.component.coin.GiveCookieView;

public class GiveCookieAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final GiveCookieView.GiveCookieBehavior behavior;
    final GiveCookieView view;

    public GiveCookieAnimationUpdateListener(GiveCookieView.GiveCookieBehavior behavior, GiveCookieView view) {
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float animator such as ValueAnimator.ofFloat; an int animator would
        // throw ClassCastException here.
        float value = (float)animation.getAnimatedValue();

        ViewUtils.setAnimatedValue(this.view, value);
    }
}
