/*
 * Bundles a long messageId with the messageText string passed as text.
 */
package com.lordelio.android.chat.otto.msg;

public class CopyMsgEvent {
    public long messageId;
    public String messageText;

    public CopyMsgEvent(long messageId, String text) {
        this.messageId = messageId;
        this.messageText = text;
    }
}
