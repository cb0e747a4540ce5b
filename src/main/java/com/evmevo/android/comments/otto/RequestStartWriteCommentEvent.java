package com.evmevo.android.comments.otto;

/**
 * Request to start writing a comment
 */
public class RequestStartWriteCommentEvent {
    /**
     * Names no target comment, unlike SwitchToWriteEvent, which carries a parent id.
     */
    public RequestStartWriteCommentEvent() {
    }
}
