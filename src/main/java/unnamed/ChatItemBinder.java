package unnamed;

import android.view.Gravity;
import android.view.View;

/**
 * Binds the text of a conversation row: messages of the user at the end of the row, the others'
 * at the start, date separators centred, and a spinner alone in the loading row.
 */
public class ChatItemBinder extends ItemBinder {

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
    }
}
