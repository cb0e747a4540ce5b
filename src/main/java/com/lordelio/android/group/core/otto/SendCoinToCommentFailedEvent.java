/*
 * Event reporting a failure for a comment, with an error message and an optional coin amount.
 */
package com.lordelio.android.group.core.otto;

public class SendCoinToCommentFailedEvent {
    public String commentId;
    public String errorMessage;
    public float coinAmount;


    /**
     * Leaves coinAmount at its default of 0.0f, so receivers cannot tell this case apart from an
     * explicit zero amount.
     */
    public SendCoinToCommentFailedEvent(String commentId, String errorMessage) {
        this.commentId = commentId;
        this.errorMessage = errorMessage;
    }

    public SendCoinToCommentFailedEvent(String commentId, String errorMessage, float coinAmount) {
        this.commentId = commentId;
        this.errorMessage = errorMessage;
        this.coinAmount = coinAmount;
    }
}
