package unnamed;

import android.view.View;

/**
 * A tap on a row of a menu dialog: the adapter's item, the row view and its position.
 */
public interface MenuItemClickListener {
    void onItemClick(Object item, View view, int position);
}
