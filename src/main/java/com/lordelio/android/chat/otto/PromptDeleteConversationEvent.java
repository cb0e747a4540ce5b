/*
 * A bus event carrying a title and a message, both set by its only constructor.
 */
package com.lordelio.android.chat.otto;

public class PromptDeleteConversationEvent {
    public String title;
    public String message;

    public PromptDeleteConversationEvent(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
