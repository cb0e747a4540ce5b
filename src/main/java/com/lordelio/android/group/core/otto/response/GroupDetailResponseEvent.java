/*
 * Wraps a BaseEvent2 in a public mutable field, kept exactly as the constructor receives it.
 */
package com.lordelio.android.group.core.otto.response;

import unnamed.BaseEvent2;

public class GroupDetailResponseEvent {
    public BaseEvent2 response;

    public GroupDetailResponseEvent(BaseEvent2 response) {
        this.response = response;
    }
}
