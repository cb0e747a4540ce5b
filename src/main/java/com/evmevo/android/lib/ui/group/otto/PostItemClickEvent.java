/*
 * Holds the clicked FeedItem, stored by the constructor in a public field.
 */
package com.evmevo.android.lib.ui.group.otto;

import unnamed.FeedItem;

/**
 * Event for Post item click.
 *
 */
@SuppressWarnings("unused")
public class PostItemClickEvent {

    public FeedItem post;

    public PostItemClickEvent(FeedItem post) {
        this.post = post;
    }
    
}
