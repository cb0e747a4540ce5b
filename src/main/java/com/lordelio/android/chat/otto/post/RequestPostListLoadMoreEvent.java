/*
 * Holds an optional groupId; the no-argument constructor leaves it null.
 */
package com.lordelio.android.chat.otto.post;

public class RequestPostListLoadMoreEvent {
    public String groupId;
    public RequestPostListLoadMoreEvent() {}
    public RequestPostListLoadMoreEvent(String groupId) {
        this.groupId = groupId;
    }
}
