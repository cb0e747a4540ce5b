/*
 * Holds a ListEvent in a public mutable field, stored exactly as passed.
 */
package com.lordelio.android.group.core.otto.response;

import unnamed.ListEvent;

public class UserGroupsStatusResponseEvent {
    public ListEvent response;

    public UserGroupsStatusResponseEvent(ListEvent response) {
        this.response = response;
    }
}
