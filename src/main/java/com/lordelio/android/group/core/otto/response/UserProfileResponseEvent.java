/*
 * Holds a TimedEvent in a public mutable field, stored exactly as passed.
 */
package com.lordelio.android.group.core.otto.response;

import unnamed.TimedEvent;

public class UserProfileResponseEvent {
    public TimedEvent response;

    public UserProfileResponseEvent(TimedEvent response) {
        this.response = response;
    }
}
