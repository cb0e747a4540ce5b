/*
 * Builds and binds category rows for the row adapter. getView reuses a recycled row through the
 * ViewHolder in its tag, then binds text and the click listener. Subclasses change behaviour by
 * overriding createHolder, bindText or bindClick. All rows share one CategoryClickListener, which
 * finds the clicked item through the root view's tag.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class GroupCategoryViewBinder {
    public static class ViewHolder {
        public View rootView;
        public TextView titleView;
        public TextView subtitleView;

        public ViewHolder(View rootView) {
            this.titleView = ViewFinder.findTextView(rootView, R.id.titleView);
            this.subtitleView = ViewFinder.findTextView(rootView, R.id.subtitleView);
            this.rootView = ViewFinder.findView(rootView, R.id.root);
        }
    }
    protected String tag;

    public GroupCategoryViewBinder(String tag) {
        this.tag = tag;
    }

    /**
     * The initializer passes this, and the listener reads tag only at click time, so it sees the
     * value the constructor assigned.
     */
    protected View.OnClickListener clickListener = new CategoryClickListener(this);


    public View getView(int position, View convertView, ViewGroup parent, GroupCategoryItem item) {
        final Context context = parent.getContext();
        ViewHolder holder;
        if (convertView == null) {
            // The row layout is inflated without a parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_group_category, null);

            holder = createHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }

        bindText(holder, item, position);

        bindClick(holder, item, position);

        return convertView;
    }

    protected void bindClick(ViewHolder holder, GroupCategoryItem item, int position) {
        // CategoryClickListener reads this tag to know which item was tapped.
        holder.rootView.setTag(item);
        holder.rootView.setOnClickListener(clickListener);
    }

    protected void bindText(ViewHolder holder, GroupCategoryItem item, int position) {
        holder.titleView.setText(item.getName());

        // Visibility is set in both branches because a recycled row may carry the other state.
        if (TextUtils.isEmpty(item.getDescription())) {
            holder.subtitleView.setVisibility(View.GONE);
        }
        else {
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.subtitleView.setText(item.getDescription());
        }
    }



    protected ViewHolder createHolder(View convertView) {
        return new ViewHolder(convertView);
    }

}
