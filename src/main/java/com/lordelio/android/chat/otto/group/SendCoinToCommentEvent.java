package com.lordelio.android.chat.otto.group;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

/**
 * A coin gift to a comment that passed the checks, posted on the sender's scope.
 */
public final class SendCoinToCommentEvent extends BaseEvent {
    public final String sender;
    public final String receiver;
    public final String commentId;
    public final float amount;

    public SendCoinToCommentEvent(String sender, String receiver, String commentId, float amount) {
        this.sender = sender;
        this.receiver = receiver;
        this.commentId = commentId;
        this.amount = amount;
    }
}
