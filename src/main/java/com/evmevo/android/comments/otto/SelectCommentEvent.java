/*
 * Pairs a list position with a comment database id; the constructor always overwrites both zero
 * defaults.
 */
package com.evmevo.android.comments.otto;

public class SelectCommentEvent {
    public int position = 0;
    public long commentDbId = 0;

    public SelectCommentEvent(int position, long commentDbId) {
        this.position = position;
        this.commentDbId = commentDbId;
    }
}
