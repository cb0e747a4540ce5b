/*
 * Wraps one message string, stored as passed into the constructor.
 */
package com.lordelio.android.chat.otto.user;

public class ToastMessageEvent {
    public String message;

    public ToastMessageEvent(String msg) {
        this.message = msg;
    }
}
