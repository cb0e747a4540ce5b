package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter with exactly one blank View of fixed minimum height. onBindViewHolder has nothing to
 * update.
 */
public class SpacerAdapter extends ViewHolderAdapter {

    private int heightPx = 0;
    private boolean useDimensionDp;

    public SpacerAdapter(int heightPx, boolean useDimension) {
        this.heightPx = heightPx;
        this.useDimensionDp = useDimension;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View v = new View(context);
        
        // The height is used as is, or converted through the screen utility first
        if (useDimensionDp) {
            // With useDimensionDp set, heightPx is passed straight to setMinimumHeight. Otherwise
            // it goes through DisplayUtils.dpToPx first.
            v.setMinimumHeight(heightPx);
        } else {
            v.setMinimumHeight(DisplayUtils.dpToPx(heightPx));
        }
        return new SpacerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    static class SpacerViewHolder extends RecyclerView.ViewHolder {
        public SpacerViewHolder(View itemView) {
            super(itemView);

        }
    }
}
