/*
 * Adapter over a GroupList that looks up the PostItem at each position in that list and hands row
 * rendering to a GroupItemAdapter.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class ListItemAdapter extends ArrayAdapterBase<PostItem> {

    private GroupList items;
    private GroupItemAdapter renderer;

    public ListItemAdapter(final GroupList values, final GroupItemAdapter renderer) {
        super(values);

        this.items = values;
        this.renderer = renderer;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        PostItem item = items.get(position);
        rowView = renderer.getItemView(position, convertView, parent, item);

        return rowView;
    }
}
