package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * List adapter over the items of a notification list. A subclass gives the row layout, its view
 * holder and the binding of an item; every row is marked while unread, and a click on it marks
 * the item read before the item's own click listener runs.
 */
public abstract class NotifListAdapter extends BaseAdapter {

    private final ArrayList<BaseListItem> items;

    private final View.OnClickListener itemCallback = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            BaseListItem item = (BaseListItem) view.getTag(R.id.rootView);
            if (item instanceof NotifListItem) {
                ((NotifListItem) item).markRead();
                notifyDataSetChanged();
            }
            if (item != null && item.getOnClickListener() != null) {
                item.getOnClickListener().onClick(view);
            }
        }
    };

    public NotifListAdapter(ArrayList<BaseListItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindItem(parent.getContext(), holder, items.get(position));
        return convertView;
    }

    protected abstract int getItemLayoutId();

    protected abstract ViewHolder createViewHolder(View convertView);

    protected abstract void bindItem(Context context, ViewHolder holder, BaseListItem item);

    protected View.OnClickListener getItemCallback() {
        return itemCallback;
    }

    /**
     * The row shows as activated while its item is unread, and its clicks go to the callback.
     */
    protected void bindCommonViews(Context context, View.OnClickListener callback, ViewHolder holder, BaseListItem item) {
        holder.itemView.setActivated(!item.isRead());
        holder.itemView.setTag(R.id.rootView, item);
        holder.itemView.setOnClickListener(callback);
    }

    public static class ViewHolder {
        public final View itemView;
        public TextView titleView;
        public TextView timeView;
        public View contentView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.title);
            timeView = (TextView) itemView.findViewById(R.id.time);
            contentView = itemView.findViewById(R.id.content);
        }
    }
}
