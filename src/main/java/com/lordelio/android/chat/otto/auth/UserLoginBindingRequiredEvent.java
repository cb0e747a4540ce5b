/*
 * A bus event pairing a pending BaseEvent with a message, both set by its constructor; the class
 * itself does not extend BaseEvent.
 */
package com.lordelio.android.chat.otto.auth;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class UserLoginBindingRequiredEvent {
    public BaseEvent pendingEvent;
    public String message;

    public UserLoginBindingRequiredEvent(BaseEvent pendingEvent, String message) {
        this.pendingEvent = pendingEvent;
        this.message = message;
    }
}
