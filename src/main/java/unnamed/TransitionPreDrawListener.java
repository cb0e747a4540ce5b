/*
 * Before each draw, copies holder.view's matrix into holder.transform and schedules a redraw of
 * the GhostView. While parentGroup and ghostedView are both set, it ends that view's transition in
 * the parent, redraws the parent and clears both, so this runs once. It returns true, so drawing
 * proceeds.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.support.v4.view.ViewCompat;

class TransitionPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
    final GhostView holder;
    
    TransitionPreDrawListener(final GhostView holder) {
        this.holder = holder;
    }
    
    @Override
    public boolean onPreDraw() {
        this.holder.transform = this.holder.view.getMatrix();
        ViewCompat.postInvalidateOnAnimation(this.holder);
        if (this.holder.parentGroup != null && this.holder.ghostedView != null) {
            this.holder.parentGroup.endViewTransition(this.holder.ghostedView);
            ViewCompat.postInvalidateOnAnimation(this.holder.parentGroup);
            this.holder.parentGroup = null;
            this.holder.ghostedView = null;
        }
        return true;
    }
}
