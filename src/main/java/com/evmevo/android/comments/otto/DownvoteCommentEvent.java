/*
 * Holds one comment id, given at construction and publicly writable.
 */
package com.evmevo.android.comments.otto;

public class DownvoteCommentEvent {
    public String commentId;

    public DownvoteCommentEvent(String commentId) {
        this.commentId = commentId;
    }
}
