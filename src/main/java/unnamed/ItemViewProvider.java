package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes or rebinds the row view of one list item.
 */
public interface ItemViewProvider<T> {
    View getView(int position, View convertView, ViewGroup parent, T item);
}
