package com.lordelio.android.chat.otto.group.comment;

import unnamed.PostDetail;

/**
 * Keeps a reference to the given PostDetail, not a copy; null is stored unchanged.
 */
public class SwipeCommentEvent {
    public PostDetail swipeData;

    public SwipeCommentEvent(PostDetail swipePostEntry) {
        this.swipeData = swipePostEntry;
    }
}
