package unnamed;

/**
 * How one comment row is bound: whether it shows a separator above it, and the separator before
 * older comments.
 */
public class CommentBindingOptions {
    public final boolean needsSeparator;
    public final boolean needsOldCommentsSep;

    public CommentBindingOptions(boolean needsSeparator, boolean needsOldCommentsSep) {
        this.needsSeparator = needsSeparator;
        this.needsOldCommentsSep = needsOldCommentsSep;
    }
}
