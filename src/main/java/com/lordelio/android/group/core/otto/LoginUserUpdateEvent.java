/*
 * Event carrying a user id string, stored unchanged by the constructor.
 */
package com.lordelio.android.group.core.otto;

public class LoginUserUpdateEvent {
    public String userId;
    public LoginUserUpdateEvent(String userId) {
        this.userId = userId;
    }
}
