/*
 * Holds a single user id, assigned once by its only constructor.
 */
package com.lordelio.android.chat.otto.user;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class VideoChatFormEvent extends BaseEvent {
    public String userId;

    public VideoChatFormEvent(String userId) {
        this.userId = userId;
    }
}
