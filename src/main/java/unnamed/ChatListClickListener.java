/*
 * Forwards each click to the fragment's openSearch and ignores which view was clicked. The private
 * constructor leaves create as the only way to build one.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.room.ChatListFragment;

/**
 * The chat list's search button: opens the user search.
 */
public final class ChatListClickListener implements View.OnClickListener {
    private final ChatListFragment fragment;

    private ChatListClickListener(ChatListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Callers get the plain listener type, not this class.
     */
    public static View.OnClickListener create(ChatListFragment fragment) {
        return new ChatListClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.openSearch();
    }
}
