package unnamed;

import android.widget.ListView;

/**
 * ListViewHolder
 * <p/>
 * Holds a reference to a ListView.
 */
public class ListViewHolder extends BaseDataHelper {
    /**
     * Kept as given; nothing in this class reads it back.
     */
    private ListView listView;

    public ListViewHolder(ListView listView) {
        this.listView = listView;
    }
}
