package com.lordelio.android.group.core.otto;

import com.lordelio.android.group.core.model.api.ApiPost;

/**
 * One page of remote post search results. reset marks the first page, which replaces the list.
 */
public class PostSearchResultEvent {
    public ApiPost[] posts;
    public boolean hasMore;
    public String nextOffset;
    public boolean reset;

    public PostSearchResultEvent(ApiPost[] posts, boolean hasMore, String nextOffset, boolean reset) {
        this.posts = posts;
        this.hasMore = hasMore;
        this.nextOffset = nextOffset;
        this.reset = reset;
    }
}
