/*
 * Adapts a list it shares with its caller to a ListView and hands each row's view to the renderer.
 * Changes to that list show only after notifyDataSetChanged, which BaseAdapter provides.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a live list of search rows; the renderer makes each row's view.
 */
public class ItemAdapter extends BaseAdapter {
    private final List<PostContent> items;
    private final ContentItemRenderer renderer;

    public ItemAdapter(List<PostContent> items, ContentItemRenderer renderer) {
        this.items = items;
        this.renderer = renderer;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PostContent getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return renderer.createView(position, parent.getContext(), convertView, parent, getItem(position));
    }
}
