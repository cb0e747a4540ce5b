package unnamed;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a list it does not copy: the count and the items follow the list as it
 * changes. Subclasses draw the rows in getView.
 */
public abstract class ArrayAdapterBase<T> extends BaseAdapter {
    private final List<T> items;

    public ArrayAdapterBase(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    public T getItemAt(int position) {
        return getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
