/*
 * Wraps a BaseEvent2 in a public mutable field, kept exactly as the constructor receives it, null
 * included.
 */
package com.lordelio.android.group.core.otto.response;

import unnamed.BaseEvent2;

public class ReviewPostListLoadMoreResponseEvent {
    public BaseEvent2 response;

    public ReviewPostListLoadMoreResponseEvent(BaseEvent2 response) {
        this.response = response;
    }
}
