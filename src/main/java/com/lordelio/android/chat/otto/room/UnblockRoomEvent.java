/*
 * Holds a user id and optionally a room id; the one-argument constructor leaves roomId null.
 */
package com.lordelio.android.chat.otto.room;

public class UnblockRoomEvent {

    public String roomId;
    public String userId;

    public UnblockRoomEvent(String userId) {
        this.userId = userId;
    }

    public UnblockRoomEvent(String roomId, String userId) {
        this.roomId = roomId;
        this.userId = userId;
    }
}
