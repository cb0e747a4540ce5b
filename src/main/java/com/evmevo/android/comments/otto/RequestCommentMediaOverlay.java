package com.evmevo.android.comments.otto;

import com.evmevo.android.comments.model.wrapper.CommentWrapper;

/**
 * Request the media overlay for a comment
 */
public class RequestCommentMediaOverlay {
    public CommentWrapper commentWrapper;

    /**
     * Stores the wrapper reference as given; no null check is made here.
     */
    public RequestCommentMediaOverlay(CommentWrapper commentWrapper) {
        this.commentWrapper = commentWrapper;
    }

}
