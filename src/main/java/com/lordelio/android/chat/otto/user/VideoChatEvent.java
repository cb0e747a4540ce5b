/*
 * BaseEvent subclass carrying one user id string, set at construction.
 */
package com.lordelio.android.chat.otto.user;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class VideoChatEvent extends BaseEvent {
    public String userId;

    public VideoChatEvent(String userId) {
        this.userId = userId;
    }
}
