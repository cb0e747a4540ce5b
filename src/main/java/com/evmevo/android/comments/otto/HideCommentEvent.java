/*
 * Holds a comment id in a final field, fixed after construction.
 */
package com.evmevo.android.comments.otto;

public class HideCommentEvent {
    public final String commentId;

    public HideCommentEvent(final String cId) {
        commentId = cId;
    }
}
