/*
 * Adapter that shows one caller-supplied view as its only item while that view is VISIBLE. Every
 * holder wraps that same view instance, and binding does nothing.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a single fixed view as the only item, while that view is visible.
 */
public class ViewAdapter<V extends View> extends ViewHolderAdapter {

    private final V view;

    public ViewAdapter(V view) {
        this.view = view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VisibilityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Count is read at call time: 1 when VISIBLE, 0 when INVISIBLE or GONE.
        return view.getVisibility() == View.VISIBLE ? 1 : 0;
    }

    static class VisibilityViewHolder extends ViewHolderAdapter.BaseViewHolder {

        public VisibilityViewHolder(final View itemView) {
            super(itemView);
        }
    }
}
