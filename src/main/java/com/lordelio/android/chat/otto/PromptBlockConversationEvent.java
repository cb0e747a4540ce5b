package com.lordelio.android.chat.otto;

/**
 * Asks to confirm blocking the user of a conversation. Without a user id the room key, the
 * user's jid, stands for it.
 */
public class PromptBlockConversationEvent {
    public String roomKey;
    public String username;
    public String userId;

    public PromptBlockConversationEvent(String roomKey, String username, String userId) {
        this.roomKey = roomKey;
        this.username = username;
        this.userId = userId;
    }

    public PromptBlockConversationEvent(String roomKey, String username) {
        this(roomKey, username, roomKey);
    }
}
