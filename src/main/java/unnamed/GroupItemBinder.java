/*
 * Fills a grid cell from a GroupListItem. Title and cover come from its group, the indicator is
 * reset and shown only for the selected cell, and subclasses finish in onBindItem.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Fills one cell of the group grid from its list entry. Subclasses add to the binding in
 * onBindItem and decide how the selection indicator of the selected group shows.
 */
public class GroupItemBinder {

    /**
     * A view the cell layout lacks is null here, and bind skips it.
     */
    public static class ViewHolder {
        public View rootView;
        public ImageView imageView;
        public TextView titleView;
        public ImageView indicatorView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.imageView = (ImageView) rootView.findViewById(R.id.image);
            this.titleView = (TextView) rootView.findViewById(R.id.titleView);
            this.indicatorView = (ImageView) rootView.findViewById(R.id.indicator);
        }
    }

    public void bind(ViewHolder holder, GroupListItem item, boolean selected) {
        AvailableGroup group = item.getGroup();
        if (holder.titleView != null) {
            // A null group gives an empty title and, below, a null image uri.
            holder.titleView.setText(group == null ? "" : group.getTitle());
        }
        if (holder.imageView != null) {
            String url = group == null ? null : group.getCoverUrl();
            holder.imageView.setImageURI(url == null ? null : FrescoImageLoader.getImageUri(url));
        }
        if (holder.indicatorView != null) {
            // Hidden first so a recycled cell that was selected doesn't keep its indicator;
            // onBindIndicator then shows it only when selected.
            holder.indicatorView.setVisibility(View.GONE);
            if (selected) {
                onBindIndicator(holder.indicatorView);
            }
        }
        // Called last, so a subclass can override anything bind has set.
        onBindItem(holder, item);
    }

    public void onBindItem(ViewHolder holder, GroupListItem item) {
    }

    public void onBindIndicator(ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
    }
}
