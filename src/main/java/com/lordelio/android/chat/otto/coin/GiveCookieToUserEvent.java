/*
 * Holds a username fixed once at construction and never reassigned.
 */
package com.lordelio.android.chat.otto.coin;

public class GiveCookieToUserEvent {

    private final String username;

    public GiveCookieToUserEvent(String username) {
        this.username = username;
    }

}
