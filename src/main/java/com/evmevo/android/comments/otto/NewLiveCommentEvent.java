/*
 * Holds comment text as one public, writable string field.
 */
package com.evmevo.android.comments.otto;

public class NewLiveCommentEvent {
    public String commentText;

    public NewLiveCommentEvent(String commentText) {
        this.commentText = commentText;
    }
}
