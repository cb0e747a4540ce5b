/*
 * Event carrying the error message string passed to the constructor.
 */
package com.lordelio.android.group.core.otto;

public class UpdateAccountAvatarFailedEvent {
    public String errorMessage;
    public UpdateAccountAvatarFailedEvent(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
