package com.lordelio.android.chat.otto.group.comment;

import unnamed.PostWrapper;

/**
 * Keeps a reference to the given PostWrapper, not a copy; null is stored unchanged.
 */
public class SwipeCommentEvent {
    public PostWrapper swipeData;

    public SwipeCommentEvent(PostWrapper swipePostEntry) {
        this.swipeData = swipePostEntry;
    }
}
