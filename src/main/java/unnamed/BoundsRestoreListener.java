/*
 * Animator listener that restores a view's clip bounds and its left, top, right and bottom edges
 * to the values captured at construction, but only when the animation ends without being
 * cancelled.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.support.transition.ChangeBounds;
import android.view.View;

public class BoundsRestoreListener extends AnimatorListenerAdapter {

    final ChangeBounds bounds;
    final View view;
    final Rect clipBounds;
    final int left;
    final int top;
    final int right;
    final int bottom;

    public BoundsRestoreListener(ChangeBounds bounds, View view, Rect clipBounds, int left, int top, int right, int bottom) {

        this.bounds = bounds;
        this.view = view;
        this.clipBounds = clipBounds;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Set by onAnimationCancel. Android still calls onAnimationEnd after a cancel, so this flag is
     * what stops a cancelled run from restoring the bounds.
     */
    private boolean cancelled;

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            ViewUtils.setClipBounds(view, clipBounds);
            ViewHelper.setLeftTopRightBottom(view, left, top, right, bottom);
        }
    }
}
