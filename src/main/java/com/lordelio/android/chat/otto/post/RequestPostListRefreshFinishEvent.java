/*
 * Holds success, defaulting true, and loadingMore, which no constructor sets, so it stays false
 * unless assigned.
 */
package com.lordelio.android.chat.otto.post;

public class RequestPostListRefreshFinishEvent {
    public boolean success = true;
    public boolean loadingMore = false;

    public RequestPostListRefreshFinishEvent() {

    }

    public RequestPostListRefreshFinishEvent(boolean success) {
        this.success = success;
    }
}
