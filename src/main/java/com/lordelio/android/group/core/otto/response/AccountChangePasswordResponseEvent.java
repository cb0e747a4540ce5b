/*
 * Holds a DefaultEvent in a public mutable field, stored exactly as passed.
 */
package com.lordelio.android.group.core.otto.response;

import unnamed.DefaultEvent;

public class AccountChangePasswordResponseEvent {
    public DefaultEvent response;

    public AccountChangePasswordResponseEvent(DefaultEvent response) {
        this.response = response;
    }
}
