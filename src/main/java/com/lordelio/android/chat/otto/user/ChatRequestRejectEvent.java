/*
 * Carries a user id and an optional message, in the same shape as the accept event.
 */
package com.lordelio.android.chat.otto.user;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class ChatRequestRejectEvent extends BaseEvent {
    public String userId;
    public String message = null;

    public ChatRequestRejectEvent(String userId, String message) {
        this.userId = userId;
        this.message = message;
    }

    /**
     * Chains to the two-argument constructor with null, leaving message unset.
     */
    public ChatRequestRejectEvent(String userId) {
        this(userId, null);
    }
}
