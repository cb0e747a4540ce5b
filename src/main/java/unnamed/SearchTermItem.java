/*
 * Binds the image of a search term row: content with media shows its image, other content hides
 * the image view, and rows without an image view are skipped. Clicks post a UserTapEvent through
 * SearchTermClickListener.
 */
package unnamed;

import android.view.View;

public class SearchTermItem extends BaseItem {
    String searchTerm;

    public SearchTermItem(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, PostContent data) {
        if (holder.imageView == null) {
            return;
        }

        if (data.getMedia() != null) {
            holder.imageView.setVisibility(View.VISIBLE);
            FrescoImageLoader.setImageUrlIfNotEmpty(data.getMedia().getUrl(), holder.imageView);
        } else {
            // INVISIBLE keeps the image's space in the layout, unlike GONE.
            holder.imageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public View.OnClickListener createClickListener(PostContent data) {
        return new SearchTermClickListener(this, data);
    }
}
