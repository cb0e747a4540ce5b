/*
 * With no arguments this signals success and a null message. The message constructor sets success
 * to false.
 */
package com.lordelio.android.group.core.otto.response;

public class CreatePostQuotaResponseEvent {
    public boolean success = true;
    public String message;

    public CreatePostQuotaResponseEvent() {
    }

    public CreatePostQuotaResponseEvent(String message) {
        this.message = message;
        this.success = false;
    }
}
