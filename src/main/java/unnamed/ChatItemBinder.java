package unnamed;

import android.view.Gravity;
import android.view.View;

import com.lordelio.android.chat.otto.msg.RequestMsgLoadMoreEvent;

/**
 * Binds the text of a conversation row: messages of the user at the end of the row, the others'
 * at the start, date separators centred, and a spinner alone in the loading row, which asks for the
 * older messages once it shows.
 */
public class ChatItemBinder extends ItemBinder {
    private ChatMessage requested;

    @Override
    public void bind(MessageListAdapter.ViewHolder holder, ChatMessage item) {
        boolean loading = item instanceof LoadingItem;
        holder.progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        holder.textView.setVisibility(loading ? View.GONE : View.VISIBLE);
        holder.textView.setText(item.getText());
        // Only messages of others show an avatar; their avatar binder fills it.
        holder.avatarView.setVisibility(item.isMessageItem() && !item.isMine() ? View.VISIBLE : View.GONE);
        if (!item.isMessageItem()) {
            holder.row.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            holder.row.setGravity(item.isMine() ? Gravity.END : Gravity.START);
        }
        holder.textView.setSelected(item.isHighlighted());
        // Asked once for each loading row, after the list's layout: MsgConversationController takes the row away and loads the older page.
        if (loading && item != requested) {
            requested = item;
            holder.row.post(new Runnable() {
                @Override
                public void run() {
                    EventBus2.post(new RequestMsgLoadMoreEvent());
                }
            });
        }
    }
}
