/*
 * Holds a user id string as its only public field.
 */
package com.evmevo.android.comments.otto.integration;

public class AuthorAvatarClickedEvent {
    public String userId;

    public AuthorAvatarClickedEvent(String userId) {
        this.userId = userId;
    }
}
