/*
 * RecyclerView adapter over a list wrapper that hands both view creation and binding to a
 * PostListBinder.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class PostListAdapter2 extends WrappedListAdapter<PostDetail> {

    private PostListBinder binder;

    public PostListAdapter2(ListWrapper<PostDetail> wrapper, PostListBinder binder) {
        super(wrapper);
        this.binder = binder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return binder.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast works because binder.createViewHolder always builds a PostViewHolder; the item
        // at the position is fetched from the wrapper.
        binder.bindViewHolder((PostListBinder.PostViewHolder) holder, position, getItem(position));
    }
}
