/*
 * Gives the comment rows' colours as resource ids from the app's cs_comment colours, one per role:
 * the backgrounds for normal, selected and highlighted rows, and the text, user-name, meta,
 * border, label and media placeholder colours.
 */
package unnamed;

/**
 * The comment rows' look when the list sets no other.
 */
public class DefaultCommentStyle implements CommentItem {
    @Override
    public int getBackground() {
        return R.color.cs_comment_background;
    }

    @Override
    public int getSelectedBackground() {
        return R.color.cs_comment_selected_background;
    }

    @Override
    public int getHighlightBackground() {
        return R.color.cs_comment_highlight_background;
    }

    @Override
    public int getTextColor() {
        return R.color.cs_comment_text;
    }

    @Override
    public int getHighlightTextColor() {
        return R.color.cs_comment_highlight_text;
    }

    @Override
    public int getHighlightUserNameColor() {
        return R.color.cs_comment_highlight_user_name;
    }

    @Override
    public int getHighlightMetaColor() {
        return R.color.cs_comment_highlight_meta;
    }

    @Override
    public int getBorderColor() {
        return R.color.cs_comment_border;
    }

    @Override
    public int getAvatarBackgroundColor() {
        // Returns 0, which is no valid resource id; every other getter here returns a colour
        // resource.
        return 0;
    }

    @Override
    public int getCommentLabelColor() {
        return R.color.cs_comment_label;
    }

    @Override
    public int getMediaOptions() {
        // Returns the media placeholder colour's resource id.
        return R.color.cs_comment_media_placeholder;
    }
}
