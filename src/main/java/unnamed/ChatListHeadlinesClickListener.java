/*
 * Passes each click on to the header view's onHeaderClick, along with the view that was clicked.
 * The private constructor leaves create as the only way to build one, and the header view it holds
 * is fixed from then on.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.room.ChatListHeadlinesView;

/**
 * The chat request header: a tap goes to the header view.
 */
public final class ChatListHeadlinesClickListener implements View.OnClickListener {
    private final ChatListHeadlinesView view;

    private ChatListHeadlinesClickListener(ChatListHeadlinesView view) {
        this.view = view;
    }

    public static View.OnClickListener create(ChatListHeadlinesView view) {
        return new ChatListHeadlinesClickListener(view);
    }

    @Override
    public void onClick(View v) {
        view.onHeaderClick(v);
    }
}
