/*
 * Keeps a BaseEvent2 reference in a public field, stored as passed.
 */
package com.lordelio.android.group.core.otto.response;

import unnamed.BaseEvent2;

public class GroupResponseEvent {
    public BaseEvent2 response;

    public GroupResponseEvent(BaseEvent2 response) {
        this.response = response;
    }
}
