/*
 * Holds the long messageId passed to the constructor.
 */
package com.lordelio.android.chat.otto.msg;

public class DeleteMessageEvent {
    public long messageId;

    public DeleteMessageEvent(long messageId) {
        this.messageId = messageId;
    }
}
