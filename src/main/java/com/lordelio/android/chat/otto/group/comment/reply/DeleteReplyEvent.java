/*
 * Event object holding one reply id; the delete confirmation dialog posts it when the user
 * confirms.
 */
package com.lordelio.android.chat.otto.group.comment.reply;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class DeleteReplyEvent extends BaseEvent {
    public String replyId;

    public DeleteReplyEvent(String replyId) {
        this.replyId = replyId;
    }
}
