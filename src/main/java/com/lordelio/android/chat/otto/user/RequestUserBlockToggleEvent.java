/*
 * Carries a user id plus a blocked flag, so one event type can express both states.
 */
package com.lordelio.android.chat.otto.user;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class RequestUserBlockToggleEvent extends BaseEvent {
    public String userId;
    public boolean blocked;

    public RequestUserBlockToggleEvent(String userId, boolean blocked) {
        this.userId = userId;
        this.blocked = blocked;
    }
}
