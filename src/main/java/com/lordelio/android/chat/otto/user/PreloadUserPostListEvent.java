/*
 * BaseEvent subclass carrying one user id string, publicly mutable after construction.
 */
package com.lordelio.android.chat.otto.user;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class PreloadUserPostListEvent extends BaseEvent {
    public String userId;

    public PreloadUserPostListEvent(String userId) {
        this.userId = userId;
    }
}
