/*
 * Holds a groupId and an Android Bundle of extras; the three constructors fill none, only groupId,
 * or both, leaving the rest null.
 */
package com.lordelio.android.chat.otto.post;

import android.os.Bundle;

public class RequestPostListRefreshEvent {
    public String groupId;
    public Bundle extras;
    public RequestPostListRefreshEvent() {}
    public RequestPostListRefreshEvent(String groupId) {
        this.groupId = groupId;
    }
    public RequestPostListRefreshEvent(String groupId, Bundle extras) {
        this.groupId = groupId;
        this.extras = extras;
    }
}
