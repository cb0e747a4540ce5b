/*
 * A BaseEvent subclass holding one user id, set by the constructor.
 */
package com.lordelio.android.chat.otto.user;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class ChatRequestCheckEvent extends BaseEvent {

    public String userId;

    public ChatRequestCheckEvent(String userId) {

        this.userId = userId;
    }
}
