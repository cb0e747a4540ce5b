/*
 * Holds one Reply object for a bus post, without extending BaseEvent.
 */
package com.lordelio.android.chat.otto.group.comment.reply;

import unnamed.Reply;

public class HideReplyInfoEvent {
    public Reply reply;

    public HideReplyInfoEvent(Reply reply) {
        this.reply = reply;
    }
}
