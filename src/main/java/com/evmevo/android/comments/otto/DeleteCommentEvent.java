package com.evmevo.android.comments.otto;

/** A comment was deleted: the listings drop it and its replies. */
public class DeleteCommentEvent {
    public String commentId;

    public DeleteCommentEvent(String commentId) {
        this.commentId = commentId;
    }
}
