/*
 * Presents several child RecyclerView adapters as one list, placed end to end in the order of
 * wrappers. Each child sits in an AdapterWrapper that holds its own view-type map and a scratch
 * local position. findWrapper turns a composite position into a wrapper and local position, which
 * the type and bind calls forward to the child. A ChildDataObserver per child shifts that child's
 * change notices by the item counts of earlier children and reissues them on the composite.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import android.support.v4.util.ArrayMap;

/**
 * Compose iAdapter data and view handlers from a list of composed adapters
 *
 * @param <T> iAdapter type
 */
public class CompositeAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter {

    public final ArrayList<AdapterWrapper> wrappers;
    /**
     * Last composite view type handed out; types start at 1 and are unique across all children.
     */
    private int viewTypeCounter = 0;
    private final ArrayMap<RecyclerView.Adapter, ChildDataObserver> observers = new ArrayMap<>();

    public CompositeAdapter() {
        this.wrappers = new ArrayList<>();
    }

    public void addAdapter(final T adapter) {
        addAdapter(wrappers.size(), adapter);
    }

    /**
     * Inserting shifts the positions of later children, so a full refresh follows; index obeys
     * ArrayList.add, so it must lie between 0 and the adapter count.
     */
    public void addAdapter(int index, final T adapter) {
        wrappers.add(index, new AdapterWrapper(adapter));
        ChildDataObserver observer = new ChildDataObserver(adapter);
        observers.put(adapter, observer);
        adapter.registerAdapterDataObserver(observer);
        notifyDataSetChanged();
    }

    public int getAdapterCount() {
        return wrappers.size();
    }

    public T getAdapterAt(int index) {
        return wrappers.get(index).adapter;
    }

    @Override
    public int getItemCount() {
        int total = 0;
        for (AdapterWrapper wrapper : wrappers) {
            total += wrapper.adapter.getItemCount();
        }
        return total;
    }

    /**
     * find the composed adapter based on the given position
     *
     * @param position item position
     * @return the wrapper holding the position, with its local position set, or null when position is out of range
     */
    public AdapterWrapper findWrapper(final int position) {
        // Example with child counts 3 and 4: position 5 is not below 3, so total becomes 3; it is
        // below 7, so the second wrapper gets localPosition 2. Position 7 or more matches no
        // wrapper and returns null.
        AdapterWrapper result = null;
        int total = 0;
        for (int i = 0, presize = wrappers.size(); i < presize; i++) {
            final AdapterWrapper wrapper = wrappers.get(i);
            int newTotal = total + wrapper.adapter.getItemCount();
            if (position < newTotal) {
                // localPosition is shared scratch state on the wrapper, so callers must read it
                // before the next findWrapper call overwrites it.
                wrapper.localPosition = position - total;
                result = wrapper;
                break;
            }
            total = newTotal;
        }
        return result;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal composite positions, so an item's id changes whenever items ahead of it are
        // inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(final int position) {
        final AdapterWrapper wrapper = findWrapper(position);
        // Children may reuse the same raw types, so each child's raw type is remapped to a
        // composite type kept in its wrapper's viewTypes map, composite key to raw value.
        int originType = wrapper.adapter.getItemViewType(wrapper.localPosition);
        if (wrapper.viewTypes.indexOfValue(originType) >= 0) {
            // this has been wrapped before
            for (int i = 0, count = wrapper.viewTypes.size(); i < count; i++) {
                final int subType = wrapper.viewTypes.keyAt(i);
                if (wrapper.viewTypes.get(subType) == originType) {
                    // already wrapped
                    return subType;
                }
            }
        }
        // wrap new viewtype
        viewTypeCounter++;
        wrapper.viewTypes.put(viewTypeCounter, originType);
        return viewTypeCounter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder = null;
        for (AdapterWrapper wrapper : wrappers) {
            // Only the wrapper that issued this composite type holds it as a key, and its child
            // receives the original raw type back.
            if (wrapper.viewTypes.indexOfKey(viewType) >= 0) {
                holder = wrapper.adapter.onCreateViewHolder(parent, wrapper.viewTypes.get(viewType));
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final AdapterWrapper wrapper = findWrapper(position);
        wrapper.adapter.onBindViewHolder(holder, wrapper.localPosition);
    }

    private int getItemOffset(RecyclerView.Adapter adapter, int positionStart) {
        int index = indexOfAdapter(adapter);
        int i = 0;
        int offset = positionStart;
        // Adds the item counts of all wrappers ahead of the child; with counts 3 and 4, local
        // position 1 in the second child becomes 4. An adapter not found gives index -1, leaving
        // positionStart unchanged.
        for (AdapterWrapper wp : wrappers) {
            if (i < index) {
                offset += wp.adapter.getItemCount();
            } else {
                break;
            }
            i++;
        }
        return offset;
    }

    private int indexOfAdapter(RecyclerView.Adapter adapter) {
        int i = 0;
        int result = -1;
        while (i < wrappers.size()) {
            if (wrappers.get(i).adapter == adapter) {
                result = i;
                break;
            }
            i++;
        }
        return result;
    }

    /**
     * iAdapter wrapper for data position tracing
     */
    public class AdapterWrapper {

        public final T adapter;
        public int localPosition = 0;
        /**
         * Maps composite view types issued for this child to the child's raw types.
         */
        public SparseIntArray viewTypes = new SparseIntArray();

        public AdapterWrapper(final T wrappedAdapter) {
            this.adapter = wrappedAdapter;
        }
    }

    /**
     * Observe data changes in wrapped iAdapter
     */
    class ChildDataObserver extends RecyclerView.AdapterDataObserver {

        private RecyclerView.Adapter adapter;

        public ChildDataObserver(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            positionStart = getItemOffset(adapter, positionStart);
            super.onItemRangeChanged(positionStart, itemCount);
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            positionStart = getItemOffset(adapter, positionStart);
            super.onItemRangeInserted(positionStart, itemCount);
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            positionStart = getItemOffset(adapter, positionStart);
            super.onItemRangeRemoved(positionStart, itemCount);
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            // Both endpoints get this child's offset, since a move reported by one child stays
            // inside it.
            notifyItemMoved(getItemOffset(adapter, fromPosition), getItemOffset(adapter, toPosition));
        }
    }
}
