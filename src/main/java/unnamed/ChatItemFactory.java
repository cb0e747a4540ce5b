package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.chat.R;

/**
 * Creates the rows of a conversation, each with its view holder as tag.
 */
public class ChatItemFactory {

    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_message_row, parent, false);
        view.setTag(new MessageListAdapter.ViewHolder(view));
        return view;
    }
}
