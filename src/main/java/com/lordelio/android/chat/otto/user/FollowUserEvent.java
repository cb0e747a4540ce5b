/*
 * Final BaseEvent subclass exposing an immutable user id only through getUserId.
 */
package com.lordelio.android.chat.otto.user;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public final class FollowUserEvent extends BaseEvent {
    private final String userId;

    public FollowUserEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
