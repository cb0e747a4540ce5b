package com.lordelio.android.group.core.otto;

/**
 * The session can no longer be used and the user is to be logged out. reason is what the user is
 * told, message what is logged; a logout follows only when at least minInterval ms have passed
 * since the last forced one.
 */
public class UserSessionInvalidEvent {
    public long minInterval;
    public String reason;
    public String message;

    public UserSessionInvalidEvent(String reason, String message) {
        this(0, reason, message);
    }

    public UserSessionInvalidEvent(long minInterval, String reason, String message) {
        this.minInterval = minInterval;
        this.reason = reason;
        this.message = message;
    }
}
