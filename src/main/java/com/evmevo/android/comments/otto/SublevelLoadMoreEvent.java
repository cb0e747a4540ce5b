package com.evmevo.android.comments.otto;

/**
 * Asks for more replies under a comment: the key to continue after, the parent's key and the
 * order key of the row that asked.
 */
public class SublevelLoadMoreEvent {
    public String limitKey;
    public String parentKey;
    public String orderKey;

    public SublevelLoadMoreEvent(String limitKey, String parentKey, String orderKey) {
        this.limitKey = limitKey;
        this.parentKey = parentKey;
        this.orderKey = orderKey;
    }
}
