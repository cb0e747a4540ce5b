/*
 * Holds one comment id, set by the constructor and publicly writable.
 */
package com.evmevo.android.comments.otto;

public class DeleteCommentDoneEvent {
    public String commentId;

    public DeleteCommentDoneEvent(String commentId) {
        this.commentId = commentId;
    }
}
