package com.evmevo.android.lib.chat.otto;

/**
 * The chat server took a push token request; requestId 0 is an add, any other a remove.
 */
public class PushTokenSuccessBackgroundEvent {
    public int requestId;
    public int resultCode;

    public PushTokenSuccessBackgroundEvent(int requestId, int resultCode) {
        this.requestId = requestId;
        this.resultCode = resultCode;
    }
}
