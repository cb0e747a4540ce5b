/*
 * Holds one public comment id string passed in at construction.
 */
package com.evmevo.android.comments.otto;

public class ReportCommentDoneEvent {
    public String commentId;

    public ReportCommentDoneEvent(String commentId) {
        this.commentId = commentId;
    }
}
