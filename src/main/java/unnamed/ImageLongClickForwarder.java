/*
 * Passes an animated embed's media long click to the plain long-click listener that
 * bindClickListeners tagged onto the holder's image. It invokes that listener with the holder's
 * image. The tag and this forwarder are both tied to a hidden more button.
 */
package unnamed;

import android.view.View;

import com.evmevo.android.lib.widget.uiv.UniversalImageView;

class ImageLongClickForwarder implements UniversalImageView.LongClickListener {
    final ImageEmbedAdapter adapter;
    final ImageEmbedAdapter.ImageViewHolder holder;

    ImageLongClickForwarder(ImageEmbedAdapter adapter, ImageEmbedAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onMediaLongClick(View view, UniversalImageViewParams params, UniversalImageView imageView) {
        View.OnLongClickListener longClickListener =
                ( View.OnLongClickListener) holder.image.getTag( AppResources.id.image_long_click_listener );
        longClickListener.onLongClick(holder.image);
    }
}
