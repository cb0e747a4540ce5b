/*
 * Adapter over a list given by the caller, which it edits in place and reports each change to
 * RecyclerView.
 */
package unnamed;

import java.util.List;

public abstract class ListAdapter2<T> extends ViewHolderAdapter {
    protected List<T> items;

    public ListAdapter2(List<T> items) {
        this.items = items;
    }

    public void setItems(List<T> items) {
        // Clears and refills the list it was given rather than replacing it, so anyone holding
        // that list object sees the new contents.
        this.items.clear();
        this.items.addAll(items);
        // data set changed
        notifyDataSetChanged();
    }

    public void addItem(int position, T item) {
        items.add(position, item);
        // item inserted
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        items.remove(position);
        // item removed
        notifyItemRemoved(position);
    }

    // item count
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }
}
