package com.evmevo.android.comments.otto;

/** Posting a comment failed; its pending row stays in the list. */
public class AddCommentFailedEvent {
}
