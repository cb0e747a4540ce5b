package com.evmevo.android.lib.chat.otto;

/**
 * A failed message was sent again.
 */
public class ResendSuccessEvent {
    public String messageId;

    public ResendSuccessEvent(String messageId) {
        this.messageId = messageId;
    }
}
