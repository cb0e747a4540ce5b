/*
 * Adapts a GroupList to rows. Each holder gets a new GroupItemPresenter and GroupItemView. Binding
 * hands the list item at that position to the presenter, and the row count is capped at maxItems.
 * The constructor installs a GroupListLoadListener, so list load events redraw this adapter before
 * they reach the caller's listener.
 */
package unnamed;

import android.view.ViewGroup;

import com.lordelio.android.chat.component.group.GroupItemView;

public class GroupListAdapter extends ItemBindingAdapter<GroupItemPresenter, GroupItemViewHolder, GroupItemView> {

    protected final GroupList groups;
    protected int maxItems;
    private final String tagPrefix;
    private final boolean isMine;

    protected GroupItemPresenter createPresenter() {
        return new GroupItemPresenter(tagPrefix);
    }

    @Override
    protected void bindItem(GroupItemPresenter presenter, GroupItemView view, int position) {
        presenter.bindGroup(groups.get(position));
    }

    public GroupListAdapter(String tagPrefix, GroupList groups, GroupList.Listener listener, boolean isMine, int maxItems) {
        this.tagPrefix = tagPrefix;
        this.groups = groups;
        this.isMine = isMine;
        this.maxItems = maxItems;
        // The caller's listener is wrapped rather than set directly, so the adapter also hears
        // every load result.
        groups.setListener(new GroupListLoadListener(this, listener));
    }

    @Override
    public GroupItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupItemViewHolder(createPresenter(), new GroupItemView(parent.getContext()));
    }

    @Override
    public int getItemCount() {
        // The count is capped, so maxItems 10 with 25 groups shows 10 rows and with 3 groups shows
        // 3.
        return Math.min(maxItems, groups.size());
    }
}
