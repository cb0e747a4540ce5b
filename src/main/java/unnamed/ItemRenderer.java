/*
 * Two hooks BlitzAdapter uses for item rows: create a view holder for a view type, then bind an
 * item into it at an adapter position.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class ItemRenderer<E extends ListItem> {
    public ItemRenderer() {
    }

    public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);

    public abstract void bindViewHolder(RecyclerView.ViewHolder holder, int position, E item);
}
