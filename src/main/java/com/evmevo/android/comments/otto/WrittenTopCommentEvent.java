package com.evmevo.android.comments.otto;

/**
 * A top-level comment was posted to the list of url in the given order.
 */
public class WrittenTopCommentEvent {
    public String url;
    public int order;

    public WrittenTopCommentEvent(String url, int order) {
        this.url = url;
        this.order = order;
    }
}
