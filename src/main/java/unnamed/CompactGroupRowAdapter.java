/*
 * Shows a group as a compact row. The caption and thumbnail come from the PostItem, six optional
 * views are hidden, and bindDefaults finishes the row using the share_group_row layout.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

public class CompactGroupRowAdapter extends GroupItemAdapter {
    public CompactGroupRowAdapter(String key) {
        super(key);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.share_group_row;
    }

    @Override
    public void bind(GroupItemHolder holder, PostItem item, int pos) {
        holder.captionView.setText(item.getCaption());

        String thumbnailUrl = item.getThumbUrl();
        // A null thumbnail URL sets a null URI, so the view shows no image rather than one left
        // from an earlier bind of the same holder.
        if (thumbnailUrl != null) {
            holder.thumbView.setImageURI(FrescoImageLoader.getImageUri(thumbnailUrl));
        } else {
            holder.thumbView.setImageURI((Uri) null);
        }

        holder.badgeView.setVisibility(View.GONE);
        holder.countView.setVisibility(View.GONE);
        holder.actionView.setVisibility(View.GONE);
        holder.footerView.setVisibility(View.GONE);
        holder.subtitleView.setVisibility(View.GONE);
        holder.secondaryView.setVisibility(View.GONE);

        // bindDefaults runs last, so anything it sets on the holder overrides the lines above.
        bindDefaults(holder);
    }
}
