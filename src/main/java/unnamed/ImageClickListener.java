/*
 * Click handler that manages the adapter's lastHolder reference. A click on the animated view
 * always clears it. A click on the static image clears it only when the clicked holder is not
 * loaded and lastHolder still points at a live holder.
 */
package unnamed;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final ImageEmbedAdapter adapter;

    ImageClickListener(ImageEmbedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResources.id.async_image ) {
            ImageEmbedAdapter.ImageViewHolder holder = ( ImageEmbedAdapter.ImageViewHolder ) view.getTag( AppResources.id.image_holder );
            if ( holder.loaded || adapter.lastHolder == null || adapter.lastHolder.get() == null ) {
            } else {
                adapter.lastHolder = null;
            }
        } else if ( id == AppResources.id.gifView ) {
            ImageEmbedAdapter.ImageViewHolder holder = ( ImageEmbedAdapter.ImageViewHolder ) view.getTag( AppResources.id.image_holder );
            {
                adapter.lastHolder = null;
            }
        }
    }
}
