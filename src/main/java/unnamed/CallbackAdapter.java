/*
 * Abstract base that stores one PageStateCallback in a protected field for subclasses to use.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public abstract class CallbackAdapter<T, VH extends RecyclerView.ViewHolder> {

    protected PageStateCallback callback;

    public void setCallback(final PageStateCallback callback) {
        this.callback = callback;
    }
}
