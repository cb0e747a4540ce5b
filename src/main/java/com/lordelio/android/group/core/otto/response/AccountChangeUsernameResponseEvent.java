/*
 * Holds a TaggedEvent in a public mutable field, stored exactly as passed.
 */
package com.lordelio.android.group.core.otto.response;

import unnamed.TaggedEvent;

public class AccountChangeUsernameResponseEvent {
    public TaggedEvent response;

    public AccountChangeUsernameResponseEvent(TaggedEvent response) {
        this.response = response;
    }
}
