/*
 * Holds the long messageId given to its constructor.
 */
package com.lordelio.android.chat.otto.msg;

public class ResendMessageEvent {
    public long messageId;

    public ResendMessageEvent(long messageId) {
        this.messageId = messageId;
    }
}
