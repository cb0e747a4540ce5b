/*
 * Wraps a caller-owned list and an ItemViewBinder. getCount controls what is shown: it returns 0
 * while disabled or when the list is null, and setEnabled refreshes attached views at once. Each
 * row comes from the binder, given the recycled view, the item and its position.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Photo tiles of a profile, over a list that its owner clears and refills. A disabled adapter shows
 * no tiles.
 */
public class PhotoAdapter extends BaseAdapter {
    private final List<PhotoItem> items;
    private final ItemViewBinder<PhotoItem> binder;
    private boolean enabled = true;

    public PhotoAdapter(List<PhotoItem> items, ItemViewBinder<PhotoItem> binder) {
        this.items = items;
        this.binder = binder;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return enabled && items != null ? items.size() : 0;
    }

    @Override
    public PhotoItem getItem(int position) {
        // Reads the list directly, so it is valid only for positions below getCount.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return binder.createView(parent.getContext(), convertView, getItem(position), position);
    }
}
