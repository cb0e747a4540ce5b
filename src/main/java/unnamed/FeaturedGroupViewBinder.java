/*
 * GroupItemAdapter for featured items. bindItem loads the thumbnail through FrescoImageLoader,
 * sets the caption as the title, stores the item in the image tag and prefetches the feed for the
 * item's key.
 */
package unnamed;

public class FeaturedGroupViewBinder extends GroupItemAdapter {

    public FeaturedGroupViewBinder(String tag) {
        super(tag);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_groupinfo_featured;
    }

    @Override
    public void bindItem(GroupItemHolder holder, PostItem item, int position) {
        holder.imageView.setImageURI(FrescoImageLoader.getImageUri(item.getThumbUrl()));

        holder.titleView.setText(item.getCaption());

        // FeaturedItemClickListener reads this tag to find the clicked item.
        holder.imageView.setTag(item);

        PrefetchManager.prefetchFeed(item.getKey());
    }
}
