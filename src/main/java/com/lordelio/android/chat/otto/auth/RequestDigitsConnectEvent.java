/*
 * A bus event with two flags that default to false. The one-argument constructor delegates with
 * bind set to false, and the two-argument one sets both flags.
 */
package com.lordelio.android.chat.otto.auth;

public class RequestDigitsConnectEvent {
    public boolean showError = false;
    public boolean bind = false;

    public RequestDigitsConnectEvent() {
    }
    public RequestDigitsConnectEvent(boolean showError) {
        this(showError, false);
    }

    public RequestDigitsConnectEvent(boolean showError, boolean bind) {
        this.showError = showError;
        this.bind = bind;
    }
}
