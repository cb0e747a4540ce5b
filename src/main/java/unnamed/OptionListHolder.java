/*
 * Builds a plain ListView over the given adapter and sends each row tap, with the adapter's item
 * at that position, to a listener that can be set before or after the view is built.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The list content of an options dialog; taps go to the listener.
 */
public class OptionListHolder {
    private MenuItemClickListener itemClickListener;

    public OptionListHolder() {
    }

    public void setOnItemClickListener(MenuItemClickListener listener) {
        this.itemClickListener = listener;
    }

    View createView(Context context, final ListAdapter adapter) {
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is read at tap time; while it is null, taps are dropped.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(adapter.getItem(position), view, position);
                }
            }
        });
        return listView;
    }
}
