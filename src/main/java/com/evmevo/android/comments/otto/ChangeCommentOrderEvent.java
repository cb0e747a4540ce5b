package com.evmevo.android.comments.otto;

public class ChangeCommentOrderEvent {
    public int orderMode;
    public boolean ascending = false;
    public boolean liveOnly = false;

    /**
     * Defaults to descending order across all comments, not live ones only.
     */
    public ChangeCommentOrderEvent(int orderMode) {
        this(orderMode, false, false);
    }

    public ChangeCommentOrderEvent(int orderMode, boolean ascending, boolean liveOnly) {
        this.orderMode = orderMode;
        this.ascending = ascending;
        this.liveOnly = liveOnly;
    }
}
