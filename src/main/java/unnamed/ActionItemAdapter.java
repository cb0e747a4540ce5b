/*
 * Shows a list of ActionItem objects as rows, each with a title and an icon, and lets the caller
 * run an item's action or read its label by position. Items are appended with addItem. getCount
 * shows fewer rows only when the limit is enabled, positive and smaller than the list. A row view
 * is reused through a ViewHolder stored as its tag, so findViewById runs only when a row is first
 * inflated.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.ActionItemResources.ActionItemIds;
import unnamed.ActionItemResources.ActionItemLayouts;

/**
 * ActionItemAdapter is an adapter for displaying {@link ActionItem}s,
 * optionally limited to a number of items.
 */
public class ActionItemAdapter extends BaseAdapter {

    private ArrayList<ActionItem> items;
    /**
     * Starts at -1 from the constructor, and setLimit replaces it. It only affects getCount while
     * limited is true.
     */
    private int limit;
    private boolean limited;

    public ActionItemAdapter() {
        super();
        items = new ArrayList<ActionItem>();
        limit = -1;
    }

    public void addItem(ActionItem item) {
        items.add(item);
    }

    public void enableLimit() {
        limited = true;
    }

    public void disableLimit() {
        limited = false;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public boolean isLimitExceeded() {
        return items.size() > limit;
    }

    @Override
    public int getCount() {
        // Example: limited, limit 3 and 5 items gives 3. A limit of 0, -1 or 7 gives all 5, and so
        // does any limit while the limit is disabled.
        return limited && limit > 0 && limit < items.size() ? limit : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(ActionItemLayouts.ss_action_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView
                    .findViewById(ActionItemIds.ss_action_item_text);
            holder.icon = (ImageView) convertView
                    .findViewById(ActionItemIds.ss_action_item_icon);
            // Storing the holder as the tag lets the else branch take both child views from a
            // recycled row without looking them up again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Positions index the full list. getCount keeps the shown positions below the limit.
        ActionItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.icon.setImageDrawable(item.getIcon());

        return convertView;
    }

    public void executeItem(Context context, int position) {
        ActionItem item = items.get(position);
        item.execute(context);
    }

    public String getLabel(int position) {
        // A position at or past the end gives an empty string instead of a lookup. Only this upper
        // bound is checked.
        return position >= items.size() ? "" : items.get(position)
                .getLabel();
    }

    /**
     * Caches the title and icon views of one inflated row.
     */
    static class ViewHolder {

        TextView title;
        ImageView icon;
    }
}
