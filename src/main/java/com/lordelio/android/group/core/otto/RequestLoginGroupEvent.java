/*
 * Event with a forceLogin flag; the no-argument constructor leaves it false.
 */
package com.lordelio.android.group.core.otto;

public class RequestLoginGroupEvent {
    public boolean forceLogin = false;

    public RequestLoginGroupEvent() {
    }

    public RequestLoginGroupEvent(boolean forceLogin) {
        this.forceLogin = forceLogin;
    }
}
