/*
 * Bundles a target user id, nickname, integer request type and an Android Dialog reference for
 * receivers.
 */
package com.lordelio.android.chat.otto.user;

import android.app.Dialog;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class ChatRequestSendEvent extends BaseEvent {

    public String userId;
    public String nickname;
    public int requestType;
    /**
     * A live Dialog reference; while the event is held, so is the dialog.
     */
    public Dialog dialog;

    public ChatRequestSendEvent(String userId, String nickname, int requestType, Dialog dialog) {
        this.userId = userId;
        this.nickname = nickname;
        this.requestType = requestType;
        this.dialog = dialog;
    }
}
