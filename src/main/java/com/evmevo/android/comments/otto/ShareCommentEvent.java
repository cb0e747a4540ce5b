package com.evmevo.android.comments.otto;

/**
 * Asks the listing to copy a comment's share link to the clipboard.
 */
public class ShareCommentEvent {
    public String commentId;

    public ShareCommentEvent(String commentId) {
        this.commentId = commentId;
    }
}
