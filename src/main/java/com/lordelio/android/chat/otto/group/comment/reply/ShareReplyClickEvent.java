/*
 * Holds one Reply object for a bus post, without extending BaseEvent.
 */
package com.lordelio.android.chat.otto.group.comment.reply;

import unnamed.Reply;

public class ShareReplyClickEvent {
    public Reply reply;

    public ShareReplyClickEvent(Reply reply) {
        this.reply = reply;
    }
}
