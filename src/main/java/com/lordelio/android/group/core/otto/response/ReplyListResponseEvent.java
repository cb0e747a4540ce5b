/*
 * Event object reporting whether more replies remain and whether the list was refreshed.
 */
package com.lordelio.android.group.core.otto.response;

public class ReplyListResponseEvent {
    public boolean hasMore;
    public boolean refreshed;

    public ReplyListResponseEvent(boolean _hasMore, boolean _refreshed) {
        hasMore = _hasMore;
        refreshed = _refreshed;
    }
}
