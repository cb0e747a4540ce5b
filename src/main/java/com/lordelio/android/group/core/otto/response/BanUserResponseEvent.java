/*
 * Pairs a success flag with a message; both public fields come only from the constructor.
 */
package com.lordelio.android.group.core.otto.response;

public class BanUserResponseEvent {
    public boolean success;
    public String message;

    public BanUserResponseEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
