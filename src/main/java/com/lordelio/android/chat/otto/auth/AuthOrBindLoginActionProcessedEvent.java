/*
 * A bus event reporting an outcome through success, which its only constructor sets.
 */
package com.lordelio.android.chat.otto.auth;

public class AuthOrBindLoginActionProcessedEvent {

    public boolean success = false;

    public AuthOrBindLoginActionProcessedEvent(boolean success) {
        this.success = success;
    }

}
