package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.support.transition.ChangeClipBounds;
import android.view.View;
import android.support.v4.view.ViewCompat;

public class ClipBoundsResetListener extends AnimatorListenerAdapter {

    final ChangeClipBounds bounds;
    final View view;

    public ClipBoundsResetListener(ChangeClipBounds bounds, View view) {
        this.bounds = bounds;
        this.view = view;
    }

    /**
     * Animator calls this after a cancel as well, so the view always gets ViewCompat.setClipBounds with a null Rect.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        ViewCompat.setClipBounds(view, (Rect) null);
    }
}
