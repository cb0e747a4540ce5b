/*
 * Holds a user id and a username as two independent, mutable strings.
 */
package com.lordelio.android.chat.otto.user;

public class UserProfileEvent {
    public String userId;
    public String username;

    public UserProfileEvent(String userId, String username) {
        this.userId = userId;
        this.username = username;
    }
}
