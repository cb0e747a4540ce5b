/*
 * When the hide animation ends, refreshes the give-cookie view first and then removes it from
 * layout with GONE.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lordelio.android.chat.component.coin.GiveCookieView;

public class GiveCookieHideAnimatorListener extends AnimatorListenerAdapter {
    final GiveCookieView view;

    public GiveCookieHideAnimatorListener(GiveCookieView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.view.refreshView();
        this.view.setVisibility(View.GONE);
    }
}
