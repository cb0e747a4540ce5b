/*
 * Renders group rows in two modes chosen by the constructor. Built with a bus key, it fills
 * GroupItemHolder views from a PostItem through getItemView, which createView also uses for search
 * results, and its row and leave taps post events on that key. Built with a list and a
 * GroupItemBinder, it works as a BaseAdapter whose getView hands each GroupListItem to the binder
 * and leaves the key null. The setter flags and selectedGroupId are read at bind time, so a change
 * shows only once rows are bound again.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordelio.android.chat.otto.group.GroupClickEvent;
import com.lordelio.android.chat.otto.group.GroupLeaveClickEvent;

import java.util.List;

/**
 * Draws one group row for the group lists, carousels and grids. A tap on a row posts a
 * GroupClickEvent on the list's key, which the list's controller answers; an editable row offers
 * leaving the group instead, and a selectable row shows whether the group is picked.
 */
public class GroupItemAdapter extends BaseAdapter implements ContentItemRenderer {

    /**
     * Looks up each optional view once for each inflated row. findViewById gives null for an id
     * the layout lacks, so each bind step checks its view for null before using it.
     */
    public static class GroupItemHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView thumbView;
        public TextView titleView;
        public TextView captionView;
        public TextView subtitleView;
        public TextView secondaryView;
        public TextView countView;
        public View badgeView;
        public View actionView;
        public View footerView;
        public View statusView;
        public View firstRow;
        public View secondRow;
        public View thirdRow;

        /**
         * The row's current item, replaced on each bind. The click listeners read it at tap time,
         * so a recycled row acts on the item it now shows.
         */
        PostItem item;

        public GroupItemHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.image);
            thumbView = (ImageView) view.findViewById(R.id.thumb);
            titleView = (TextView) view.findViewById(R.id.titleView);
            captionView = (TextView) view.findViewById(R.id.caption);
            subtitleView = (TextView) view.findViewById(R.id.subtitleView);
            secondaryView = (TextView) view.findViewById(R.id.secondaryView);
            countView = (TextView) view.findViewById(R.id.countView);
            badgeView = view.findViewById(R.id.badge);
            actionView = view.findViewById(R.id.actionView);
            footerView = view.findViewById(R.id.footer);
            statusView = view.findViewById(R.id.indicator);
            firstRow = view.findViewById(R.id.first_row);
            secondRow = view.findViewById(R.id.second_row);
            thirdRow = view.findViewById(R.id.third_row);
        }
    }

    /**
     * Bus key for the row and leave events. It is null in grid mode, where getView attaches no row
     * listener.
     */
    protected final String key;

    /**
     * Set only by the grid constructor. With the key constructor it stays null, so getCount
     * returns 0.
     */
    private List<GroupListItem> items;
    private GroupItemBinder binder;

    private boolean clickable = true;
    private boolean selectable = false;
    private boolean editable = false;
    private boolean showTitle = true;
    private boolean showFooter = true;
    private boolean compact = false;
    /**
     * In key mode, when the adapter is not selectable, each item's key is compared with this
     * value. In grid mode the group's id is compared with it.
     */
    private String selectedGroupId;

    public GroupItemAdapter(String key) {
        this.key = key;
    }

    /**
     * A grid source over list entries: each cell is filled by the binder, and the selected group
     * gets its indicator.
     */
    public GroupItemAdapter(List<GroupListItem> items, GroupItemBinder binder) {
        this.key = null;
        this.items = items;
        this.binder = binder;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public void setSelectedGroupId(String groupId) {
        this.selectedGroupId = groupId;
    }

    public int getLayoutResId() {
        return R.layout.item_group_row;
    }

    /**
     * Reuses convertView and its tagged holder when one is given; otherwise inflates the row
     * layout and tags a new holder. The cast on reuse assumes the view came from this adapter's
     * layout.
     */
    public View getItemView(int position, View convertView, ViewGroup parent, PostItem item) {
        GroupItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false);
            holder = new GroupItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupItemHolder) convertView.getTag();
        }
        holder.item = item;
        bind(holder, item, position);
        return convertView;
    }

    /** A search result row: the same group row, for a result that is a group. */
    @Override
    public View createView(int position, Context context, View convertView, ViewGroup parent, PostContent content) {
        // The content is cast to PostItem, so content of any other type throws ClassCastException.
        return getItemView(position, convertView, parent, (PostItem) content);
    }

    /**
     * Kept apart from bindItem so a subclass can override bind and still call bindItem.
     */
    public void bind(GroupItemHolder holder, PostItem item, int pos) {
        bindItem(holder, item, pos);
    }

    public void bindItem(GroupItemHolder holder, PostItem item, int pos) {
        holder.item = item;
        String thumbUrl = item.getThumbUrl();
        if (holder.imageView != null) {
            // A null thumbnail url passes null instead of building a uri from it.
            holder.imageView.setImageURI(thumbUrl == null ? null : FrescoImageLoader.getImageUri(thumbUrl));
        }
        if (holder.titleView != null) {
            holder.titleView.setText(item.getCaption());
        }
        if (holder.captionView != null) {
            holder.captionView.setText(item.getDescription());
            // TextUtils.isEmpty treats null as empty, so a null or empty description hides the
            // caption line instead of leaving a blank line.
            holder.captionView.setVisibility(TextUtils.isEmpty(item.getDescription()) ? View.GONE : View.VISIBLE);
        }
        if (holder.countView != null) {
            // Shown as the plain number; for example, 42 members gives "42".
            holder.countView.setText(String.valueOf(item.getMemberCount()));
        }
        if (holder.secondaryView != null) {
            holder.secondaryView.setText(item.getDailyPostLabel());
        }
        if (holder.badgeView != null) {
            holder.badgeView.setVisibility(item.isPromoted() ? View.VISIBLE : View.GONE);
        }
        if (holder.actionView != null) {
            holder.actionView.setVisibility(editable ? View.VISIBLE : View.GONE);
            // The leave listener is removed when the row is not editable, so a recycled row that
            // was editable can't still post a leave event.
            holder.actionView.setOnClickListener(editable ? new LeaveClickListener(holder) : null);
        }
        if (holder.statusView != null) {
            // A selectable row follows the item's own flag. Otherwise the row is marked when its
            // key equals selectedGroupId: keys "a" and "a" show the indicator, while "a" and "b"
            // hide it.
            boolean picked = selectable ? item.isFlagged() : TextUtils.equals(item.getKey(), selectedGroupId);
            holder.statusView.setVisibility(picked ? View.VISIBLE : View.GONE);
        }
        // Runs after the item fields, so the row listener and the layout switches are applied on
        // every bind.
        bindDefaults(holder);
    }

    protected void bindDefaults(GroupItemHolder holder) {
        // A new listener is made on each bind, and it reads holder.item when tapped.
        holder.itemView.setOnClickListener(new RowClickListener(holder));
        // The group's name always shows (a search row has nothing else to tell it by); the title
        // switch is for the row's subtitle line.
        if (holder.subtitleView != null) {
            holder.subtitleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        }
        if (holder.footerView != null) {
            holder.footerView.setVisibility(showFooter ? View.VISIBLE : View.GONE);
        }
        if (holder.secondRow != null) {
            // Compact hides the second and third rows together; the first row keeps the state the
            // layout gives it.
            holder.secondRow.setVisibility(compact ? View.GONE : View.VISIBLE);
        }
        if (holder.thirdRow != null) {
            holder.thirdRow.setVisibility(compact ? View.GONE : View.VISIBLE);
        }
    }

    protected void onItemClick(PostItem item) {
        // Posts only when clickable or selectable is set; with both false, a tap does nothing.
        if (clickable || selectable) {
            EventBus2.post(key, new GroupClickEvent(item));
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they don't stay with a group when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupItemBinder.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false);
            holder = new GroupItemBinder.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupItemBinder.ViewHolder) convertView.getTag();
        }
        GroupListItem item = items.get(position);
        AvailableGroup group = item.getGroup();
        // A null group is never selected; otherwise the group's id must equal selectedGroupId.
        boolean selected = group != null && TextUtils.equals(group.getGroupId(), selectedGroupId);
        // The binder decides how the cell and its indicator look.
        binder.bind(holder, item, selected);
        return convertView;
    }

    private class RowClickListener implements View.OnClickListener {
        private final GroupItemHolder holder;

        RowClickListener(GroupItemHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // A row bound with a null item ignores taps.
            if (holder.item != null) {
                onItemClick(holder.item);
            }
        }
    }

    private class LeaveClickListener implements View.OnClickListener {
        private final GroupItemHolder holder;

        LeaveClickListener(GroupItemHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            if (holder.item != null) {
                // Posted on the same key as the row tap, so whatever listens on that key receives
                // both events.
                EventBus2.post(key, new GroupLeaveClickEvent(holder.item));
            }
        }
    }
}
