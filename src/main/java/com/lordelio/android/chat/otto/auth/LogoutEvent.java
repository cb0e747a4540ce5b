/*
 * A bus event describing a logout. The no-argument constructor keeps the defaults; each other
 * constructor sets forced plus at most one of reason or keepSession, so those stay null and false
 * unless given.
 */
package com.lordelio.android.chat.otto.auth;

public class LogoutEvent {
    public boolean forced = false;
    public String reason = null;
    public boolean keepSession = false;

    public LogoutEvent() {
    }

    public LogoutEvent(boolean force) {
        this.forced = force;
    }

    public LogoutEvent(boolean force, String message) {
        this.forced = force;
        this.reason = message;
    }

    public LogoutEvent(boolean force, boolean keepSession) {
        this.forced = force;
        this.keepSession = keepSession;
    }
}
