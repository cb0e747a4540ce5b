/*
 * RecyclerView adapter for the featured strip. It reads items from a GroupList by position and
 * passes layout and binding to a GroupItemAdapter. Each holder's image gets a
 * FeaturedItemClickListener when the holder is created. At click time the listener reads the
 * PostItem that the binder stored in the image's tag and posts a GroupClickEvent on clickTag.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.chat.otto.group.GroupClickEvent;

public class FeaturedGroupAdapter extends RecyclerView.Adapter {
    private String clickTag;
    private GroupItemAdapter binder;
    private GroupList featuredLoader;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder makes every holder here.
        bindItem((GroupItemAdapter.GroupItemHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);

    }

    public FeaturedGroupAdapter(String clickTag, GroupList featuredLoader, GroupItemAdapter binder) {

        this.featuredLoader = featuredLoader;

        this.clickTag = clickTag;

        this.binder = binder;
    }

    public static class FeaturedItemClickListener implements View.OnClickListener {
        private String clickTag;

        public FeaturedItemClickListener(String clickTag) {
            this.clickTag = clickTag;
        }

        @Override
        public void onClick(View v) {
            // The tag is set at bind time (FeaturedGroupViewBinder does this), so a recycled
            // holder reports the item it currently shows.
            PostItem postItem = (PostItem)v.getTag();

            // Records two tracking events before posting the click.
            AppController.getInstance().getOmSdk().trackEvent("GroupCounter", "TapGroupFromFeatured", postItem.getPostModel().getTitle());
            TaplyticsHelper.trackEvent("removeMyGroupsWithZeroJoinedGroups", "TapGroupFromFeatured", TaplyticsHelper.getLaunchCount());
            // ExploreGroupCategoryFragment handles this event on the "explore" tag.
            EventBus2.post(FeaturedItemClickListener.this.clickTag, new GroupClickEvent(postItem));
        }
    }

    public GroupItemAdapter.GroupItemHolder createItemHolder(ViewGroup parent, int viewType) {
        // The layout comes from the binder and is inflated without a parent.
        View view = View.inflate(parent.getContext(), binder.getLayoutResId(), null);
        GroupItemAdapter.GroupItemHolder holder = new GroupItemAdapter.GroupItemHolder(view);

        // One listener per holder, created once; the item identity comes from the tag, not from
        // this listener.
        holder.imageView.setOnClickListener(new FeaturedItemClickListener(clickTag));
        return holder;
    }

    public void bindItem(GroupItemAdapter.GroupItemHolder holder, int position) {
        PostItem item = featuredLoader.get(position);
        binder.bindItem(holder, item, position);
    }

    @Override
    public int getItemCount() {
        // The size is read while holding the loader's monitor.
        synchronized (featuredLoader) {
            return featuredLoader.size();
        }
    }
}
