/*
 * Holds a BaseEvent2 as passed and extends BaseResponseEvent, sharing that empty supertype.
 */
package com.lordelio.android.group.core.otto.response;

import unnamed.BaseEvent2;

public class PostStatusResponseEvent extends BaseResponseEvent {
    public BaseEvent2 response;

    public PostStatusResponseEvent(BaseEvent2 response) {

        this.response = response;
    }
}
