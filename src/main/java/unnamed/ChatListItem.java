package unnamed;

import android.text.Spannable;

/**
 * One row of the chat room list: its texts, its user, and its request state.
 */
public interface ChatListItem {

    Spannable getNameText();

    Spannable getTimeText();

    Spannable getSubtitleText();

    LevelItem getLevelItem();

    boolean isPending();

    boolean isApproved();

    boolean isSelected();

    String getKey();
}
