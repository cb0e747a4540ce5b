package com.evmevo.android.comments.otto;

public class ChangeCommentOrderEvent {
    public int order;
    public boolean force = false;
    public boolean localSorting = false;

    /**
     * Defaults to a change that is skipped when the order is already in use, reloaded from the
     * server.
     */
    public ChangeCommentOrderEvent(int order) {
        this(order, false, false);
    }

    public ChangeCommentOrderEvent(int order, boolean force, boolean localSorting) {
        this.order = order;
        this.force = force;
        this.localSorting = localSorting;
    }
}
