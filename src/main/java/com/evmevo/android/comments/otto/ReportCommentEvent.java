package com.evmevo.android.comments.otto;

/**
 * A comment was reported and leaves the list.
 */
public class ReportCommentEvent {
    public String commentId;

    public ReportCommentEvent(String commentId) {
        this.commentId = commentId;
    }
}
