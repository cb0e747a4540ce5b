package unnamed;

/**
 * The look of comment rows: background drawables or colours for the plain, selected and
 * highlighted states, and the colours of text, border, avatar background (0 for none) and the
 * comment label. Resource ids.
 */
public interface CommentItem {
    int getBackground();

    int getSelectedBackground();

    int getHighlightBackground();

    int getTextColor();

    int getHighlightTextColor();

    int getHighlightUserNameColor();

    int getHighlightMetaColor();

    int getBorderColor();

    int getAvatarBackgroundColor();

    int getCommentLabelColor();

    /** The colour an embedded image shows until it has loaded. */
    int getMediaOptions();
}
