/*
 * Puts a fixed header row ahead of the reward list. Position 0 and view type 0 belong to the
 * header built by RewardHeaderFactory. Every other position passes to BlitzAdapter with its index
 * shifted down by one, and the item count grows by one to make room.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class RewardAdapter extends BlitzAdapter<RewardItem> {
    private RewardHeaderFactory header;

    public RewardAdapter(BlitzPresenter<RewardItem> presenter,
                         ItemRenderer<RewardItem> renderer,
                         RewardHeaderFactory factory) {
        super(presenter, renderer);
        this.header = factory;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // View type 0 always builds the header, so item view types coming from the base adapter
        // must not be 0.
        switch (viewType) {
            case 0:
                holder = header.createHeader(parent, viewType);
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class rather than position, so any header holder is bound as a
        // header and every other holder goes to the base adapter.
        if (holder instanceof RewardHeaderFactory.RewardHeaderViewHolder) {
            header.bindHeader(holder, position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getDataPosition(int position) {
        int base = super.getDataPosition(position);

        return base - 1;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    // Position 0 is the header row.
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return super.getItemViewType(position);
        }
    }
}
