/*
 * Builds the spinner row shown at the end of a BlitzAdapter list: a horizontal LinearLayout with
 * 16 dp padding holding one indeterminate ProgressBar, wrapped in a plain view holder.
 * setLoadingVisible toggles that ProgressBar, so it must follow createViewHolder.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class LoadingFooter {
    /**
     * Points at the spinner of the most recently created holder; each createViewHolder replaces
     * it.
     */
    private ProgressBar progressBar;

    public LoadingFooter() {
    }

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        Context c = parent.getContext();
        // 16 dp converted to pixels for the screen density, e.g. 32 px at density 2.0 and 48 px at
        // 3.0.
        int pad = dpToPx(16.0F, c.getResources());
        this.progressBar = new ProgressBar(c);
        this.progressBar.setIndeterminate(true);
        LinearLayout root = new LinearLayout(c);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        root.addView(this.progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new LoadingFooter.LoadingHolder(root);
    }

    /**
     * Empty: the footer has no per-position data.
     */
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    private static final int dpToPx(float dp, Resources res) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }

    public void setLoadingVisible(boolean visible) {
        if (visible) {
            this.progressBar.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row's height, so hiding the spinner does not
            // resize the list.
            this.progressBar.setVisibility(View.INVISIBLE);
        }

    }

    public static class LoadingHolder extends RecyclerView.ViewHolder {
        public LoadingHolder(View itemView) {
            super(itemView);
        }
    }
}
