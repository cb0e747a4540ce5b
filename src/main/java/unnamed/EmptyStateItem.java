/*
 * Row shown when no group is found. It inflates its own layout, and its holder binds the root and
 * title views and sets a fixed description text.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class EmptyStateItem extends NearbyRowAdapter {
    public EmptyStateItem(String type) {
        super(type);
    }

    @Override
    protected View createView(Context context) {
        return View.inflate(context, R.layout.group_item_no_group_found, null);
    }

    @Override
    protected NearbyRowHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    public class ViewHolder extends NearbyRowHolder {
        public ViewHolder(View view) {
            super(view);
        }

        @Override
        protected void bindViews(View view) {
            super.bindViews(view);
            // rootView and titleView are base-class fields, filled here from this layout's own
            // view ids.
            rootView = ViewFinder.findView(view, R.id.root_view);
            titleView = ViewFinder.findTextView(view, R.id.group_name_text_view);

            // The description does not come from any item; it is always the same string resource.
            TextView descText = ViewFinder.findTextView(view, R.id.tv_no_group_desc);
            descText.setText(R.string.group_no_group_desc);
        }
    }
}
