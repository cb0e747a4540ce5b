/*
 * Carries a long messageId set once by the constructor.
 */
package com.lordelio.android.chat.otto.msg;

public class PromptDeleteMessageEvent {
    public long messageId;

    public PromptDeleteMessageEvent(long messageId) {
        this.messageId = messageId;
    }
}
