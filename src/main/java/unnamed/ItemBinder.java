package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordelio.android.chat.R;

/**
 * Binds the parts of a list row that differ between lists, such as the avatar, after the row's
 * texts are set. A binder that binds nothing leaves the row as it is.
 */
public class ItemBinder {

    protected final Resources resources;

    public ItemBinder() {
        this(null);
    }

    public ItemBinder(Resources resources) {
        this.resources = resources;
    }

    /** Binds a chat room row. */
    public void bind(Holder holder, ChatListItem item) {
    }

    /** Binds a row of a conversation. */
    public void bind(MessageListAdapter.ViewHolder holder, ChatMessage item) {
    }

    /** The views of a chat room row (layout chat_room_row). */
    public static class Holder {
        public final View itemView;
        public final SimpleDraweeView avatarView;
        public final TextView nameView;
        public final TextView subtitleView;
        public final TextView timeView;

        public Holder(View itemView) {
            this.itemView = itemView;
            this.avatarView = (SimpleDraweeView) itemView.findViewById(R.id.chat_room_avatar);
            this.nameView = (TextView) itemView.findViewById(R.id.chat_room_name);
            this.subtitleView = (TextView) itemView.findViewById(R.id.chat_room_subtitle);
            this.timeView = (TextView) itemView.findViewById(R.id.chat_room_time);
        }
    }
}
