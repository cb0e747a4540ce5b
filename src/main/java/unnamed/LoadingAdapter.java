/*
 * Flag adapter whose row is an indeterminate progress spinner centered in a horizontal
 * LinearLayout with 16dp padding. Each created holder gets a newly built container, and every
 * position reports one fixed view type, so all rows share one holder kind.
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

public class LoadingAdapter extends FlagAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final Context context = viewGroup.getContext();
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);

        // applyDimension scales by display density, so 16dp at density 2.0 gives 32px; the int
        // cast drops any fraction.
        final int size16dp = dpToPx(16, context.getResources());

        LinearLayout container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setPadding(size16dp, size16dp, size16dp, size16dp);
        container.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The container fills the row width and wraps its height, so the row is the spinner's
        // height plus 32dp of vertical padding.
        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new LoadingViewHolder(container);
    }

    private static final int dpToPx(final float dp, final Resources resources) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, resources.getDisplayMetrics());
    }

    static class LoadingViewHolder extends ViewHolderAdapter.BaseViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return R.id.blitz_view_type_loading_indicator_adapter;
    }

}
