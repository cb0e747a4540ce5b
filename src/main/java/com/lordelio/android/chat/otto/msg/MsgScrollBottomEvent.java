/*
 * Holds a roomId string, stored by the constructor without checks.
 */
package com.lordelio.android.chat.otto.msg;

public class MsgScrollBottomEvent {

    public String roomId;

    public MsgScrollBottomEvent(String roomId) {
        this.roomId = roomId;
    }
}
