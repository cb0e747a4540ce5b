package unnamed;

import android.view.ViewTreeObserver;
import android.support.v4.view.ViewCompat;

class TransitionPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
    final ey holder;
    
    TransitionPreDrawListener(final ey holder) {
        this.holder = holder;
    }
    
    @Override
    public boolean onPreDraw() {
        this.holder.e = this.holder.a_3.getMatrix();
        ViewCompat.postInvalidateOnAnimation(this.holder);
        if (this.holder.b != null && this.holder.c != null) {
            this.holder.b.endViewTransition(this.holder.c);
            ViewCompat.postInvalidateOnAnimation(this.holder.b);
            this.holder.b = null;
            this.holder.c = null;
        }
        return true;
    }
}
