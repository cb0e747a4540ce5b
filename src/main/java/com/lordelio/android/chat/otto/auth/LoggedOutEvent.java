/*
 * A bus event with no fields and an empty constructor.
 */
package com.lordelio.android.chat.otto.auth;

public class LoggedOutEvent {

    public LoggedOutEvent() {
    }
}
