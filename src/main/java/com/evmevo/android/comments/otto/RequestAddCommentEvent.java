/*
 * Wraps an optional pending comment item; the no-argument constructor leaves it null, so receivers
 * must check before use.
 */
package com.evmevo.android.comments.otto;

import com.evmevo.android.comments.model.PendingCommentListItem;

public class RequestAddCommentEvent {

    public PendingCommentListItem pendingComment;

    public RequestAddCommentEvent() {

    }

    public RequestAddCommentEvent(PendingCommentListItem pendingComment) {
        this.pendingComment = pendingComment;
    }
}
