package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the row view of one feed item for a ListView adapter.
 */
public interface ListViewRenderer {
    View getView(int position, Context context, View convertView, ViewGroup parent, FeedItem item);
}
