/*
 * Refreshes the give-cookie view once the reset animation ends; Android also calls onAnimationEnd
 * after a cancel, so a cancelled run refreshes too.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lordelio.android.chat.component.coin.GiveCookieView;

public class GiveCookieResetAnimatorListener extends AnimatorListenerAdapter {
    final GiveCookieView view;

    public GiveCookieResetAnimatorListener(GiveCookieView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.view.refreshView();
    }
}
