/*
 * Cleans up once a shared-view bounds animation ends. The bitmap drawn in the parent's overlay is
 * removed, and the shared view's transition alpha goes back to the value saved when the listener
 * was made. Without both steps the overlay copy would stay drawn over the layout, or the real view
 * would keep the alpha set during the transition.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.BitmapDrawable;
import android.support.transition.ChangeBounds;
import android.view.View;
import android.view.ViewGroup;

public class TransitionEndListener extends AnimatorListenerAdapter
{
    final BitmapDrawable drawable;
    final float originalOpacity;
    final View sharedView;
    final ViewGroup sharedViewParent;
    final ChangeBounds transition;
    
    public TransitionEndListener(final ChangeBounds transition, final ViewGroup sharedViewParent, final BitmapDrawable drawable, final View sharedView, final float originalOpacity) {
        this.transition = transition;
        this.sharedViewParent = sharedViewParent;
        this.drawable = drawable;
        this.sharedView = sharedView;
        this.originalOpacity = originalOpacity;
    }
    
    @Override
    public void onAnimationEnd(final Animator animator) {
        ViewHelper.getOverlay(this.sharedViewParent).remove(this.drawable);
        ViewHelper.setTransitionAlpha(this.sharedView, this.originalOpacity);
    }
}
