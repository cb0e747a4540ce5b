/*
 * RecyclerView adapter over a ListWrapper of PostItem that draws each item as a GroupItemView
 * driven by its own GroupItemPresenter, kept together in a GroupItemViewHolder.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lordelio.android.chat.component.group.GroupItemView;

public class GroupRecyclerAdapter extends WrappedListAdapter<PostItem> {

    public GroupRecyclerAdapter(ListWrapper<PostItem> postList) {
        super(postList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets a fresh presenter created with the fixed scope string "scope", whatever
        // the viewType.
        return new GroupItemViewHolder(
                new GroupItemPresenter("scope"),
                new GroupItemView(parent.getContext())
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of other types are left as they are; for ours the presenter is reattached to the
        // holder's view before the item at this position is bound.
        if (holder instanceof GroupItemViewHolder) {
            GroupItemViewHolder typedHolder = (GroupItemViewHolder) holder;
            GroupItemPresenter presenter = (GroupItemPresenter) typedHolder.getPresenter();
            presenter.attachView(typedHolder.getItem());
            presenter.bindGroup(getItem(position));
        }
    }
}
