/*
 * Carries the FeedItem being displayed; the constructor only stores it in a public field.
 */
package com.evmevo.android.lib.ui.group.otto;

import unnamed.FeedItem;

/**
 * Event for Post item display.
 *
 */
@SuppressWarnings("unused")
public class PostItemDisplayEvent {

    public FeedItem post;

    public PostItemDisplayEvent(FeedItem post) {
        this.post = post;
    }
    
}
