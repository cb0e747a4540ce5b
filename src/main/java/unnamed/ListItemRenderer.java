package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes or rebinds the row view of one item of a ListView list, such as a user list row.
 */
public interface ListItemRenderer<T> {
    View createView(int position, View convertView, ViewGroup parent, T item);
}
