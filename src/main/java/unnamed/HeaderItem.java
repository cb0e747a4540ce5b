/*
 * Acts as a one-row adapter for a section title. getCount turns the row on or off from the visible
 * and hasItems flags, and getView draws the title, its enabled state and the divider from the
 * current fields. Every setter calls notifyDataSetChanged so an attached list redraws. The three
 * boolean flag setters skip that call when the value is unchanged.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One title row in a list of sections. It shows while it is visible and its section has items;
 * the divider above the title shows when asked for and the list below is not empty.
 */
public class HeaderItem extends BaseAdapter {
    private String title;
    private boolean showDivider;
    private boolean active;
    private boolean visible = true;
    /**
     * With these defaults a new header counts as one row until the caller reports that its section
     * is empty.
     */
    private boolean hasItems = true;
    /**
     * When true, the divider stays hidden even if showDivider is set.
     */
    private boolean listEmpty = false;

    public HeaderItem(String title, boolean showDivider) {
        this(title, showDivider, true);
    }

    public HeaderItem(String title, boolean showDivider, boolean active) {
        this.title = title;
        this.showDivider = showDivider;
        this.active = active;
    }

    public void setHeader(boolean showDivider, boolean active, String title) {
        this.showDivider = showDivider;
        this.active = active;
        this.title = title;
        notifyDataSetChanged();
    }

    public void setTitle(String title) {
        this.title = title;
        notifyDataSetChanged();
    }

    public void setActive(boolean active) {
        this.active = active;
        notifyDataSetChanged();
    }

    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            notifyDataSetChanged();
        }
    }

    public void setHasItems(boolean hasItems) {
        if (this.hasItems != hasItems) {
            this.hasItems = hasItems;
            notifyDataSetChanged();
        }
    }

    public void setListEmpty(boolean listEmpty) {
        if (this.listEmpty != listEmpty) {
            this.listEmpty = listEmpty;
            notifyDataSetChanged();
        }
    }

    public boolean hasItems() {
        return hasItems;
    }

    public int getLayoutResId() {
        return R.layout.header_item;
    }

    @Override
    public int getCount() {
        // Either 0 or 1. For example, visible with hasItems false gives 0, so the header takes up
        // no row.
        return visible && hasItems() ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        // Gives the same title for any position, since there is at most one row.
        return title;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is no holder, so the title and divider views are looked up on every call.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false);
        }
        TextView titleView = (TextView) view.findViewById(R.id.titleView);
        if (titleView != null) {
            titleView.setText(title);
            // An inactive header keeps its text but is drawn as disabled.
            titleView.setEnabled(active);
        }
        View divider = view.findViewById(R.id.divider);
        if (divider != null) {
            divider.setVisibility(showDivider && !listEmpty ? View.VISIBLE : View.GONE);
        }
        return view;
    }
}
