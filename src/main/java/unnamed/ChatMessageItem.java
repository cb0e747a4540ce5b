/*
 * Holds one chat message as fixed data: its id, the sender's level, whether it is the user's own,
 * a highlight flag, a styled text and a plain-text copy. The styled text is handed out as the
 * stored object itself, so a caller's edits to it show up in this item. The plain text is copied
 * on every read.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

/**
 * ChatMessageItem
 * Basic data item of a chat message
 */
public class ChatMessageItem implements ChatMessage {
    long id;
    LevelItem level;
    boolean mine;
    Spannable text;
    SpannableString plainText; // be sure to make a copy before modifying
    boolean highlighted;

    public ChatMessageItem(long id, boolean mine, String msgText, String plainText, LevelItem level, boolean highlighted) {
        this.id = id;
        this.mine = mine;

        this.text = new SpannableStringBuilder(msgText);
        this.plainText = new SpannableString(plainText);

        this.level = level;
        this.highlighted = highlighted;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public Spannable getText() {
        return text;
    }

    @Override
    public Spannable getPlainText() {
        // Each call returns a fresh SpannableString, so callers can add spans without touching the
        // stored one.
        return new SpannableString(plainText);
    }

    @Override
    public LevelItem getLevel() {
        return level;
    }

    @Override
    public boolean isMine() {
        return mine;
    }

    @Override
    public boolean isSending() {
        // Items of this class are never pending or failed, so both flags are fixed at false.
        return false;
    }

    @Override
    public boolean isFailed() {
        return false;
    }

    @Override
    public boolean isHighlighted() {
        return highlighted;
    }
}
