/*
 * Bundles a comment's string id, its numeric database id and the reply text, each kept as a public
 * writable field.
 */
package com.evmevo.android.comments.otto;

/**
 * Request to reply to a comment
 */
public class ReplyCommentEvent {
    public String commentId;
    public long commentDbId;
    public String replyText;

    public ReplyCommentEvent(String commentId, long commentDbId, String replyText) {
        this.commentId = commentId;
        this.replyText = replyText;
        this.commentDbId = commentDbId;
    }
}
