/*
 * Wraps a BaseEvent2 in a public mutable field, kept exactly as the constructor receives it.
 */
package com.lordelio.android.group.core.otto.response;

import unnamed.BaseEvent2;

public class PostDetailResponseEvent {
    public BaseEvent2 response;

    public PostDetailResponseEvent(BaseEvent2 response) {
        this.response = response;
    }
}
