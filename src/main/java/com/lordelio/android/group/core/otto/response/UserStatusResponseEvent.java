/*
 * The no-argument constructor leaves loggedIn at Java's default of false. The other constructor
 * sets it explicitly.
 */
package com.lordelio.android.group.core.otto.response;

public class UserStatusResponseEvent {
    public boolean loggedIn;

    public UserStatusResponseEvent() {
    }

    public UserStatusResponseEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
