package com.evmevo.android.comments.otto;

/**
 * Post this event to cancel whatever current vote in the current comment.
 */
public class UnvoteCommentEvent {
    public String commentId;

    /**
     * Carries only the id; which vote to cancel is left to the receiver.
     */
    public UnvoteCommentEvent(String commentId) {
        this.commentId = commentId;
    }
}
