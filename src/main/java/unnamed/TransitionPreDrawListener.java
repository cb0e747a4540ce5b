package unnamed;

import android.view.ViewTreeObserver;

class TransitionPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
    final ey holder;
    
    TransitionPreDrawListener(final ey holder) {
        this.holder = holder;
    }
    
    @Override
    public boolean onPreDraw() {
        this.holder.e = this.holder.a_3.getMatrix();
        ps.c(this.holder);
        if (this.holder.b != null && this.holder.c != null) {
            this.holder.b.endViewTransition(this.holder.c);
            ps.c(this.holder.b);
            this.holder.b = null;
            this.holder.c = null;
        }
        return true;
    }
}
