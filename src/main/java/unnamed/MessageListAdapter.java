/*
 * Each row is built by the factory or recycled, then filled by the shared item binder. Only real
 * messages also get a long-press listener and one of the two avatar binders. The list is read in
 * place, so the adapter shows whatever the list holds when the view asks.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmevo.android.lib.widget.uiv.UniversalImageView;
import com.lordelio.android.chat.R;

import java.util.List;

/**
 * The rows of one conversation: the controller's list of messages, date separators and the
 * loading row. The user's own messages get the first avatar binder, the others' messages the
 * second.
 */
public class MessageListAdapter extends BaseAdapter {
    /**
     * These values must stay within 0 to getViewTypeCount() - 1, or the list view's recycling
     * breaks.
     */
    private static final int TYPE_OTHER = 0;
    private static final int TYPE_MINE = 1;
    private static final int TYPE_SEPARATOR = 2;

    private final List<ChatMessage> items;
    private final ItemBinder mineAvatarBinder;
    private final ItemBinder otherAvatarBinder;
    private final ItemBinder itemBinder;
    private final ChatItemFactory factory;

    public MessageListAdapter(List<ChatMessage> items, ItemBinder mineAvatarBinder, ItemBinder otherAvatarBinder,
                              ItemBinder itemBinder, ChatItemFactory factory) {
        this.items = items;
        this.mineAvatarBinder = mineAvatarBinder;
        this.otherAvatarBinder = otherAvatarBinder;
        this.itemBinder = itemBinder;
        this.factory = factory;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The loading row reports id -1.
        return items.get(position).getId();
    }

    @Override
    public int getViewTypeCount() {
        // One count for each of the three type constants.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage item = items.get(position);
        // Separators and the loading row share one type, whether or not isMine would say
        // otherwise.
        if (!item.isMessageItem()) {
            return TYPE_SEPARATOR;
        }
        return item.isMine() ? TYPE_MINE : TYPE_OTHER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The factory's views must carry a ViewHolder as their tag, since it is read back with a
        // cast and no check.
        View view = convertView != null ? convertView : factory.createView(parent);
        ViewHolder holder = (ViewHolder) view.getTag();
        final ChatMessage item = items.get(position);
        itemBinder.bind(holder, item);
        // A long press offers the message's actions (copy, resend, delete: MsgEventHandler).
        view.setOnLongClickListener(!item.isMessageItem() ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EventBus2.post(new ItemLongClickEvent(item));
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        // The avatar binder runs after the item binder, and only for messages, chosen by whether
        // the message is mine.
        if (item.isMessageItem()) {
            (item.isMine() ? mineAvatarBinder : otherAvatarBinder).bind(holder, item);
        }
        return view;
    }

    /** The views of a conversation row (layout chat_message_row). */
    public static class ViewHolder {
        public final LinearLayout row;
        public final UniversalImageView avatarView;
        public final ProgressBar progressView;
        public final TextView textView;

        /**
         * The row's root view must be a LinearLayout, or the cast throws.
         */
        public ViewHolder(View itemView) {
            this.row = (LinearLayout) itemView;
            this.avatarView = (UniversalImageView) itemView.findViewById(R.id.chat_message_avatar);
            this.progressView = (ProgressBar) itemView.findViewById(R.id.chat_message_progress);
            this.textView = (TextView) itemView.findViewById(R.id.chat_message_text);
        }
    }
}
