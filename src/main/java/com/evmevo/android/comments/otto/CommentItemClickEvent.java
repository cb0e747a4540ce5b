package com.evmevo.android.comments.otto;

/**
 * A comment row was tapped: its position in the list.
 */
public class CommentItemClickEvent {
    public int position;

    public CommentItemClickEvent(int position) {
        this.position = position;
    }
}
