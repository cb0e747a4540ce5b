/*
 * A bus event carrying one conversation id, assigned by its constructor.
 */
package com.lordelio.android.chat.otto;

public class DeleteConversationEvent {
    public String conversationId;

    public DeleteConversationEvent(String conversationId) {
        this.conversationId = conversationId;
    }
}
