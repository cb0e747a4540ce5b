/*
 * Carries a user id and an optional message.
 */
package com.lordelio.android.chat.otto.user;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class ChatRequestAcceptEvent extends BaseEvent {
    public String userId;
    public String message = null;

    public ChatRequestAcceptEvent(String userId, String message) {
        this.userId = userId;
        this.message = message;
    }

    /**
     * Delegates with a null message, so message stays null for callers that omit it.
     */
    public ChatRequestAcceptEvent(String userId) {
        this(userId, null);
    }
}
