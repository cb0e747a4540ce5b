package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one list item.
 */
public abstract class ItemViewBinder<T> {

    public ItemViewBinder() {
    }

    public abstract View createView(Context context, View convertView, T item, int position);
}
