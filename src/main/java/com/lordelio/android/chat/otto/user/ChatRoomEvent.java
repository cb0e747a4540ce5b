/*
 * A BaseEvent subclass carrying a single room id string.
 */
package com.lordelio.android.chat.otto.user;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class ChatRoomEvent extends BaseEvent {
    public String roomId;

    public ChatRoomEvent(String roomId) {
        this.roomId = roomId;
    }
}
