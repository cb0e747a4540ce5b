package com.lordelio.android.chat.otto.user;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

/**
 * Final class; the user id is readable only through the getter.
 */
public final class FollowUserEvent extends BaseEvent {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
