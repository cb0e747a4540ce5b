/*
 * A chat row that is not a message and carries only a day label. It has no level; it is never
 * mine, sending, failed or highlighted; and it reports itself as not a message item.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableString;

/**
 * The row that starts a day in a conversation, showing that day's label.
 */
public class DateSeparatorItem implements ChatMessage {
    private final SpannableString label;

    public DateSeparatorItem(String label) {
        this.label = new SpannableString(label);
    }

    @Override
    public long getId() {
        // Every separator returns the same id, -1, so the id cannot tell separators apart.
        return -1;
    }

    @Override
    public Spannable getText() {
        return label;
    }

    @Override
    public Spannable getPlainText() {
        // Returns a new copy each call, so spans set on it do not reach the shown label.
        return new SpannableString(label);
    }

    @Override
    public LevelItem getLevel() {
        return null;
    }

    @Override
    public boolean isMine() {
        return false;
    }

    @Override
    public boolean isSending() {
        return false;
    }

    @Override
    public boolean isFailed() {
        return false;
    }

    @Override
    public boolean isHighlighted() {
        return false;
    }

    @Override
    public boolean isMessageItem() {
        return false;
    }
}
