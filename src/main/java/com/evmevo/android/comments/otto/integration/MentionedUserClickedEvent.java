/*
 * Pairs a user id with a user name, both public strings set at construction.
 */
package com.evmevo.android.comments.otto.integration;

public class MentionedUserClickedEvent {
    public String userId;
    public String userName;

    public MentionedUserClickedEvent(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }
}
