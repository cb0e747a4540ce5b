/*
 * The no-argument constructor means success with a null message. Passing a message sets success to
 * false.
 */
package com.lordelio.android.group.core.otto.response;

public class ChatQuotaResponseEvent {
    public boolean success = true;
    public String message;

    public ChatQuotaResponseEvent() {
    }

    public ChatQuotaResponseEvent(String message) {
        this.message = message;
        this.success = false;
    }
}
