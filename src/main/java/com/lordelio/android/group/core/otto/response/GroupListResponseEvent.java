/*
 * Holds a ValueCountEvent in a public mutable field, stored exactly as passed.
 */
package com.lordelio.android.group.core.otto.response;

import unnamed.ValueCountEvent;

public class GroupListResponseEvent {
    public ValueCountEvent response;

    public GroupListResponseEvent(ValueCountEvent response) {
        this.response = response;
    }
}
