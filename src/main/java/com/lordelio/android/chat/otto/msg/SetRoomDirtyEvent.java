/*
 * Holds a roomId string passed straight through from the constructor.
 */
package com.lordelio.android.chat.otto.msg;

public class SetRoomDirtyEvent {
    public String roomId;

    public SetRoomDirtyEvent(String roomId) {
        this.roomId = roomId;
    }
}
