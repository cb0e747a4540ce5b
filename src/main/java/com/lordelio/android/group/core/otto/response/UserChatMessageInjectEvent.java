/*
 * Carries a chat id and a message string, both stored as passed without any checks.
 */
package com.lordelio.android.group.core.otto.response;

public class UserChatMessageInjectEvent {
    public String chatId;
    public String message;
    public UserChatMessageInjectEvent(String chatId, String message) {
        this.chatId = chatId;
        this.message = message;
    }
}
