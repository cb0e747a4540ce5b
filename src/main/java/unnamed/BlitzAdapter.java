/*
 * Shows the presenter's items through an ItemRenderer and appends one loading-footer row while
 * hasMore is true. Row count, view type and binding all come from the presenter's size and the
 * hasMore flag, so whoever changes either must notify the adapter, as BaseBlitzFragment does after
 * setHasMore.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class BlitzAdapter<E extends ListItem> extends RecyclerView.Adapter {
    /**
     * View types reuse two resource ids as distinct int constants.
     */
    public static final int VIEW_TYPE_ITEM = BlitzRes.id.blitz_item;
    public static final int VIEW_TYPE_FOOTER = BlitzRes.id.blitz_has_next;
    protected boolean hasMore = true;
    private BlitzPresenter<E> presenter;
    private ItemRenderer<E> renderer;
    private LoadingFooter footer;

    /**
     * Sends no notification; callers follow it with notifyDataSetChanged.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public BlitzAdapter(BlitzPresenter<E> presenter, ItemRenderer<E> renderer) {
        this.presenter = presenter;
        this.renderer = renderer;
        this.footer = new LoadingFooter();
        this.hasMore = !presenter.hasReachedEnd();
    }

    // creates the view holder for the given view type
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than these two yields null.
        return viewType == VIEW_TYPE_ITEM ?
                this.renderer.createViewHolder(parent, viewType) :
                (viewType == VIEW_TYPE_FOOTER ? this.footer.createViewHolder(parent, viewType) : null);
    }

    // binds the item or the footer at the given position
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == VIEW_TYPE_ITEM) {
            // getDataPosition maps the adapter position to a presenter index.
            int dataPosition = getDataPosition(position);
            E item = this.presenter.get(dataPosition);
            this.renderer.bindViewHolder(holder, position, item);
        }

        if (type == VIEW_TYPE_FOOTER) {
            this.footer.bindViewHolder(holder, position);
            if (this.presenter.size() == 0) {
                this.footer.setLoadingVisible(true);
            } else {
                this.footer.setLoadingVisible(true);
            }
        }

    }

    // item count, plus one for the footer while more items may follow
    @Override
    public int getItemCount() {
        int count = this.presenter.size();
        return count + (this.hasMore ? 1 : 0);
    }

    // view type of the given position
    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer, and only while hasMore: with 20 items, position 20
        // is the footer and 0 to 19 are items.
        return this.hasMore && position + 1 == this.getItemCount() ? VIEW_TYPE_FOOTER : VIEW_TYPE_ITEM;
    }

    /**
     * Adapter positions and presenter indexes are equal here; subclasses override this to map
     * between them.
     */
    public int getDataPosition(int position) {
        return position;
    }

    /** Redraws the rows after more data was loaded. */
    public void onLoadMore() {
        notifyDataSetChanged();
    }
}
