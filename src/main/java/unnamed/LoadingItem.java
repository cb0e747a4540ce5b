/*
 * A placeholder ChatMessage with an empty label, id -1 and no level, which is never mine, sending,
 * failed or highlighted. Because isMessageItem is false, an adapter that tests it treats this row
 * apart from real messages.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableString;

/**
 * The row above the oldest loaded message while older messages can still be loaded.
 */
public class LoadingItem implements ChatMessage {
    private final SpannableString label = new SpannableString("");

    @Override
    public long getId() {
        return -1;
    }

    @Override
    public Spannable getText() {
        return label;
    }

    @Override
    public Spannable getPlainText() {
        // Gives a new copy, so spans set on the plain text never reach the shared label.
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
