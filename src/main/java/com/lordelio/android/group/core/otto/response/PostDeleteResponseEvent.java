/*
 * Pairs a post id with a BaseEvent2. The constructor takes the id first and the response second,
 * so callers must keep that order.
 */
package com.lordelio.android.group.core.otto.response;

import unnamed.BaseEvent2;

public class PostDeleteResponseEvent  {
    public BaseEvent2 response;
    public String postId;

    public PostDeleteResponseEvent(String postId, BaseEvent2 defaultEvent) {
        this.postId = postId;
        this.response = defaultEvent;
    }
}
