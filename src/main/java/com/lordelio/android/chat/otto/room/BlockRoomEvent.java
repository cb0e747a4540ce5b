/*
 * Pairs a room id with a user id; both fields stay mutable after construction.
 */
package com.lordelio.android.chat.otto.room;

public class BlockRoomEvent {

    public String roomId;
    public String userId;

    public BlockRoomEvent(String roomId, String userId) {
        this.roomId = roomId;
        this.userId = userId;
    }
}
