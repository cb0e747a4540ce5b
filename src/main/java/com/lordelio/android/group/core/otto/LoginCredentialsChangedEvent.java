/*
 * Event carrying a credentials string, stored unchanged by the constructor.
 */
package com.lordelio.android.group.core.otto;

public class LoginCredentialsChangedEvent {
    public String credentials;
    public LoginCredentialsChangedEvent(String credentials) {
        this.credentials = credentials;
    }
}
