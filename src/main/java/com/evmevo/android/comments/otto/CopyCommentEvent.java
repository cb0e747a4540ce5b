package com.evmevo.android.comments.otto;

/**
 * Asks the listing to copy a comment's text to the clipboard.
 */
public class CopyCommentEvent {
    public String commentId;

    public CopyCommentEvent(String commentId) {
        this.commentId = commentId;
    }
}
