package unnamed;

import android.text.Spannable;

/**
 * One row of a conversation: a message, or a row such as a date separator that the list shows
 * between messages.
 */
public interface ChatMessage {

    long getId();

    Spannable getText();

    Spannable getPlainText();

    LevelItem getLevel();

    boolean isMine();

    boolean isSending();

    boolean isFailed();

    boolean isHighlighted();

    /** False for the rows between messages, such as date separators. */
    default boolean isMessageItem() {
        return true;
    }

    /** Only a message that failed to send can be sent again. */
    default boolean canResend() {
        return isFailed();
    }
}
