/*
 * Holds the reply in public mutable fields that the constructor fills as given; success says
 * whether the request went through, and message and scope are passed to the receiver unchanged.
 */
package com.lordelio.android.group.core.otto.response;

/**
 * The reply to a chat request of chatRequestType sent to userId.
 */
public class UserChatRequestResponseEvent {
    public String userId;
    public int chatRequestType;
    public boolean success;
    public String message;
    public String scope;

    public UserChatRequestResponseEvent(String userId, int chatRequestType, boolean success, String message, String scope) {
        this.userId = userId;
        this.chatRequestType = chatRequestType;
        this.success = success;
        this.message = message;
        this.scope = scope;
    }
}
