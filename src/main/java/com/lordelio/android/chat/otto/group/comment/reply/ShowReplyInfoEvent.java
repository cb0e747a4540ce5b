/*
 * Holds one Reply object for a bus post, without extending BaseEvent.
 */
package com.lordelio.android.chat.otto.group.comment.reply;

import unnamed.Reply;

public class ShowReplyInfoEvent {
    public Reply reply;

    public ShowReplyInfoEvent(Reply reply) {
        this.reply = reply;
    }
}
