package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the ListView row of one search item: reuses convertView when given, else inflates one.
 */
public abstract class BaseItemRenderer implements ContentItemRenderer {

    public BaseItemRenderer() {
    }

    public abstract View bindView(int position, Context context, View convertView, ViewGroup parent, PostContent data);

    @Override
    public View createView(int position, Context context, View convertView, ViewGroup parent, PostContent content) {
        return bindView(position, context, convertView, parent, content);
    }

    /** The row for the item, with the parent's context. */
    public View getView(int position, View convertView, ViewGroup parent, PostContent data) {
        return bindView(position, parent.getContext(), convertView, parent, data);
    }
}
