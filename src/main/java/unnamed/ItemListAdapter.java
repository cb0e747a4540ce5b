package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.lordelio.android.chat.R;

import java.util.Collections;
import java.util.List;

/**
 * A presenter over a list of items, with the lifecycle of the screen that shows the list. Built
 * over chat room rows, it is also their ListView adapter: each row shows the item's texts, and
 * its binder adds the rest (the avatar).
 */
public class ItemListAdapter<W extends Presenter.MvpView> extends Presenter<W> implements ListAdapter {

    private final DataSetObservable observable = new DataSetObservable();
    private final List<? extends ChatListItem> items;
    private final ItemBinder binder;

    public ItemListAdapter() {
        this(Collections.<ChatListItem>emptyList(), new ItemBinder());
    }

    /** The adapter shows the given list itself: call notifyDataSetChanged after changing it. */
    public ItemListAdapter(List<? extends ChatListItem> items, ItemBinder binder) {
        this.items = items;
        this.binder = binder;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        detachView();
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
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
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemBinder.Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_room_row, parent, false);
            holder = new ItemBinder.Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemBinder.Holder) convertView.getTag();
        }
        final ChatListItem item = items.get(position);
        // A tap opens the row's item, a long press offers its actions (the room presenters).
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus2.post(new ItemClickEvent(item));
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EventBus2.post(new ItemLongClickEvent(item));
                return true;
            }
        });
        holder.nameView.setText(item.getNameText());
        holder.subtitleView.setText(item.getSubtitleText());
        holder.timeView.setText(item.getTimeText());
        convertView.setSelected(item.isSelected());
        binder.bind(holder, item);
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }
}
