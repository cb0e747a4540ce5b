package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes or rebinds the row view of one content item of a mixed list.
 */
public interface ContentItemRenderer {
    View createView(int position, Context context, View convertView, ViewGroup parent, PostContent content);
}
