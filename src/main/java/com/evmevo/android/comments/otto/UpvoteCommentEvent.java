/*
 * Holds one public comment id string given at construction.
 */
package com.evmevo.android.comments.otto;

public class UpvoteCommentEvent {
    public String commentId;

    public UpvoteCommentEvent(String commentId) {
        this.commentId = commentId;
    }
}
